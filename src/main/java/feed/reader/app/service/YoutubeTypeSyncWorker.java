package feed.reader.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.db.setup.FeedSource;
import app.feed.sync.YoutubeSyncCallback;

import com.tz.opela.R;

import f.O;
import f.i_2;

import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.db.entity.YoutubeType;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the YouTube Data API v3 for the title of every stored channel and playlist and stores it.
 */
public class YoutubeTypeSyncWorker {

    public static final String KEY_API_BASE_URL = "youtube_api_base_url";
    public static final String DEFAULT_API_BASE_URL = "https://www.googleapis.com/youtube/v3";

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YoutubeTypeSyncWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Enqueues one channels or playlists request per stored type. The types are read on the
     * background executor, after a first-run seeding that opening the database queues there.
     */
    public void start(FeedSource source) {
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_API_BASE_URL, DEFAULT_API_BASE_URL);
        String key = context.getString(R.string.youtube_api_key);
        MyApplication app = (MyApplication) context;
        AppDatabase db = app.getDatabase();
        db.getWritableDatabase();
        app.executors.backgroundExecutor.execute(() -> {
            for (YoutubeType type : db.getYoutubeTypes()) {
                HttpUrl url = HttpUrl.get(base + (type.isChannel == 1 ? "/channels" : "/playlists")).newBuilder()
                        .addQueryParameter("part", "snippet")
                        .addQueryParameter("id", type.uniqueId)
                        .addQueryParameter("key", key)
                        .build();
                new i_2(client.newCall(new Request.Builder().url(url).build()))
                        .enqueue(new YoutubeSyncCallback(this, type.uniqueId, context, source));
            }
        });
    }

    /**
     * Stores each returned item's snippet title on the type with the item's id. An error answer is
     * reported and changes nothing; a body that is not the expected JSON throws before any change.
     */
    public void handleResponse(Context context, O response, FeedSource source) throws IOException, JSONException {
        if (!response.isSuccessful()) {
            String id = response.request().url().queryParameter("id");
            mainHandler.post(() -> source.onSyncResult(id, false, "HTTP " + response.code()));
            return;
        }
        JSONArray items = new JSONObject(response.g.string()).getJSONArray("items");
        Map<String, String> titles = new LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            titles.put(item.getString("id"), item.getJSONObject("snippet").getString("title"));
        }
        AppDatabase db = ((MyApplication) context.getApplicationContext()).getDatabase();
        for (Map.Entry<String, String> title : titles.entrySet()) {
            db.updateYoutubeTypeTitle(title.getKey(), title.getValue());
            mainHandler.post(() -> source.onSyncResult(title.getValue(), true, title.getKey()));
        }
    }
}
