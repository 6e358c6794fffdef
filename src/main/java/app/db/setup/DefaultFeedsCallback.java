/*
 * Seeds a new database with default categories, feeds and video types read from the bundled
 * default_feeds.json. Room calls onCreate, which hands the work to the background executor and
 * returns at once. The task picks one defaults entry, builds the three lists, inserts them in a
 * single transaction and only then calls markCreated.
 */
package app.db.setup;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import reader.app.core.AppExecutors;
import feed.reader.app.util.AssetReader;
import reader.app.core.setup.model.CategoryItem;

import app.db.setup.model.FeedStore;

import feed.reader.app.db.AppDatabase;
import feed.reader.app.db.entity.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DefaultFeedsCallback extends RoomDatabase.Callback {

    public final AppExecutors executors;
    public final Context context;

    public DefaultFeedsCallback(AppExecutors executors, Context context) {
        this.executors = executors;
        this.context = context;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The task does not use the db argument. It writes through AppDatabase.getInstance
        // instead.
        executors.backgroundExecutor.execute(() -> {
            try {
                String jsonString = AssetReader.readAsset(context, "default_feeds.json");
                JSONArray defaultsList = new JSONObject(jsonString).getJSONArray("defaults");

                List<String> ids = new ArrayList<>();
                for(int i = 0; i < defaultsList.length(); i++) {
                    ids.add(defaultsList.getJSONObject(i).getString("id"));
                }

                // Fall back to the first defaults entry when the stored id is unknown
                String defaultId = AppPreferences.getDefaultFeedId(context);
                // For example, with ids a and b and a stored id of b, this picks index 1, while a
                // stored id of x picks index 0. An empty defaults array makes getJSONObject(0)
                // throw.
                JSONObject defaultObj = defaultsList.getJSONObject(ids.contains(defaultId) ? ids.indexOf(defaultId) : 0);

                AppDatabase database = AppDatabase.getInstance(context, executors);

                List<CategoryItem> categories = new ArrayList<>();
                JSONArray categoryFeeds = defaultObj.getJSONArray("category_feeds");
                for(int i = 0; i < categoryFeeds.length(); i++){
                    CategoryItem category = new CategoryItem();
                    category.title = categoryFeeds.getJSONObject(i).getString("category");
                    categories.add(category);
                }

                List<FeedStore> feeds = AppPreferences.getFeeds(defaultObj);
                List<YoutubeType> videoTypes = AppPreferences.getVideoTypes(defaultObj);

                // runInTransaction makes the three insert sets commit together, so a failure
                // partway leaves none of them stored.
                database.runInTransaction(() -> AppDatabase.insertDefaults(database, categories, feeds, videoTypes));

                database.markCreated();

            } catch (Exception e) {
                // Any exception, such as bad JSON or a failed insert, is only printed, and
                // markCreated is then never reached.
                e.printStackTrace();
            }
        });
    }
}
