/*
 * Refreshes the titles of stored YouTube channels and playlists. start builds one API request per
 * type on the background executor and enqueues it, and YoutubeSyncCallback hands each answer to
 * handleResponse. That method parses all titles first, then updates youtube_type by unique id and
 * posts one result per title to the main thread.
 */
package feed.reader.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.db.setup.FeedSource;
import app.feed.sync.YoutubeSyncCallback;

import com.tz.opela.R;

import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.db.entity.YoutubeType;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Asks the YouTube Data API v3 for the title of every stored channel and playlist and stores it. */
public class YoutubeTypeSyncWorker {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YoutubeTypeSyncWorker(Context context) {
        // Holds the application context, which start casts to MyApplication.
        this.context = context.getApplicationContext();
    }

    /** Enqueues one request per type, read on the background executor after the seeding that opening queues there. */
    public void start(FeedSource source) {
        // The API base URL can be overridden in preferences; the key comes from a string resource.
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("youtube_api_base_url", "https://www.googleapis.com/youtube/v3");
        String key = context.getString(R.string.youtube_api_key);
        MyApplication app = (MyApplication) context;
        AppDatabase db = app.getDatabase();
        db.getWritableDatabase();
        app.executors.backgroundExecutor.execute(() -> {
            for (YoutubeType type : db.getYoutubeTypes()) {
                // An isChannel of 1 selects /channels and any other value selects /playlists.
                // HttpUrl escapes the id and the key as query values.
                HttpUrl url = HttpUrl.get(base + (type.isChannel == 1 ? "/channels" : "/playlists")).newBuilder()
                        .addQueryParameter("part", "snippet")
                        .addQueryParameter("id", type.uniqueId)
                        .addQueryParameter("key", key)
                        .build();
                // The calls run asynchronously, so answers can arrive in any order.
                client.newCall(new Request.Builder().url(url).build())
                        .enqueue(new YoutubeSyncCallback(this, type.uniqueId, context, source));
            }
        });
    }

    /**
     * Stores each returned item's snippet title on the type with the item's id. An error answer is
     * reported and changes nothing; a body that is not the expected JSON throws before any change.
     */
    public void handleResponse(Context context, Response response, FeedSource source) throws IOException, JSONException {
        if (!response.isSuccessful()) {
            // On failure the id is read back from the request URL and reported in place of a
            // title.
            String id = response.request().url().queryParameter("id");
            mainHandler.post(() -> source.onSyncResult(id, false, "HTTP " + response.code()));
            return;
        }
        // string() reads the whole body and closes it; a missing items array throws JSONException
        // here.
        JSONArray items = new JSONObject(response.body().string()).getJSONArray("items");
        // Collecting into a map first means a malformed item throws before any row is updated. A
        // repeated id keeps its first position and its last title.
        Map<String, String> titles = new LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            titles.put(items.getJSONObject(i).getString("id"),
                    items.getJSONObject(i).getJSONObject("snippet").getString("title"));
        }
        AppDatabase db = ((MyApplication) context.getApplicationContext()).getDatabase();
        titles.forEach((id, title) -> {
            // An id that matches no stored type updates nothing but is still reported.
            db.updateYoutubeTypeTitle(id, title);
            // A success reports the new title in the title slot and the id as the message.
            mainHandler.post(() -> source.onSyncResult(title, true, id));
        });
    }
}
