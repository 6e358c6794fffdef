/*
 * Tests AppDatabase: the schema and FTS triggers, seeding from default_feeds.json with the set
 * chosen by the default_feed_id preference, de-duplication of entries by URL, FTS sync, validation
 * of a file that has no room_master_table, and the rebuild of an older version. Each test relies
 * on starting without a database file, and it goes through open because seeding runs on the
 * background executor.
 */
package feed.reader.app.db;

import static org.junit.Assert.*;

import android.database.Cursor;
import app.db.setup.AppPreferences;
import app.db.setup.model.FeedItem;
import androidx.room.*;
import androidx.sqlite.db.*;
import feed.reader.app.MyApplication;
import feed.reader.app.util.AssetReader;
import java.util.*;
import java.util.concurrent.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Opens the database as the app does and waits until the seeding queued on the background thread is done. */
    public static AppDatabase open(MyApplication app) throws InterruptedException {
        AppDatabase db = app.getDatabase();
        // Any query opens the database, which creates the schema and queues seeding on the single
        // background thread.
        db.getYoutubeTypes();
        CountDownLatch done = new CountDownLatch(1);
        // The executor runs one task at a time in order, so this countdown runs only after the
        // queued seeding has finished.
        app.executors.backgroundExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(db.created);
        return db;
    }

    static List<String> strings(AppDatabase db, String sql, String... args) {
        List<String> rows = new ArrayList<>();
        // Returns the first column of every row as a string; try-with-resources closes the cursor.
        try (Cursor c = db.getWritableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    /** The stored feeds (with their category) and YouTube types are those of set index of the asset. */
    void assertSeeded(AppDatabase db, int index) throws Exception {
        // Expected values come from the asset in its order. Categories News with feeds a and b
        // plus Tech with c expect "News a", "News b", "Tech c" and a count of 2, so feed ids must
        // follow asset order and each category entry makes one row.
        JSONObject set = new JSONObject(AssetReader.readAsset(app, "default_feeds.json"))
                .getJSONArray("defaults").getJSONObject(index);
        List<String> feeds = new ArrayList<>(), types = new ArrayList<>();
        JSONArray categories = set.getJSONArray("category_feeds"), youtube = set.getJSONArray("youtube_types");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray list = categories.getJSONObject(i).getJSONArray("feeds");
            for (int j = 0; j < list.length(); j++) {
                feeds.add(categories.getJSONObject(i).getString("category") + " " + list.getJSONObject(j).getString("feed_url"));
            }
        }
        for (int i = 0; i < youtube.length(); i++) types.add(youtube.getJSONObject(i).getString("unique_id"));
        assertEquals(feeds, strings(db, "SELECT c.title || ' ' || f.feed_url FROM feed f JOIN category c ON c.id = f.category_id ORDER BY f.id"));
        assertEquals(types, db.getYoutubeTypes().stream().map(t -> t.uniqueId).toList());
        assertEquals(String.valueOf(categories.length()), strings(db, "SELECT COUNT(*) FROM category").get(0));
    }

    void storeDefaultId(String id) {
        // commit writes synchronously, so the choice is stored before the test opens the database.
        AppPreferences.prefs(app).edit().putString("default_feed_id", id).commit();
    }

    @Test
    public void freshAppCreatesSchemaAndSeedsFirstSet() throws Exception {
        AppDatabase db = open(app);
        List<String> names = strings(db, "SELECT name FROM sqlite_master");
        // Along with the tables and indexes, four room_fts_content_sync triggers must exist to
        // keep entries_fts in step with entries.
        assertTrue(names.toString(), names.containsAll(Arrays.asList(("feed category entries entries_fts youtube_type"
                + " youtube_video youtube_search index_feed_category_id index_feed_feed_url index_category_title"
                + " index_entries_feed_id index_youtube_type_unique_id index_youtube_video_type_id").split(" "))));
        assertEquals(4, strings(db, "SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?",
                "trigger", "room_fts_content_sync_entries_fts_%").size());
        assertSeeded(db, 0);
    }

    @Test
    public void storedDefaultIdChoosesItsSet() throws Exception {
        // The set with id tech is expected at index 1 of the asset.
        storeDefaultId("tech");
        assertSeeded(open(app), 1);
    }

    @Test
    public void unknownDefaultIdFallsBackToFirstSet() throws Exception {
        storeDefaultId("no-such-set");
        assertSeeded(open(app), 0);
    }

    @Test
    public void ftsSearchFollowsEntriesAndUrlsAreStoredOnce() throws Exception {
        AppDatabase db = open(app);
        FeedItem item = new FeedItem(db.getFeeds().get(0).id, "Comet flyby", "Ann", "Mon, 01 Jan 2024 10:00:00 GMT",
                1704103200000L, "https://example.com/comet", null, "<p>Perihelion in May</p>", "Perihelion", 1, 0, 0);
        FeedItem other = new FeedItem(item.feedId, "Other", null, null, 0, "https://example.com/other", null, null, null, 1, 0, 0);
        // item appears twice, so only two rows go in, and inserting it again adds none because its
        // url is already stored.
        assertEquals(2, db.insertEntries(List.of(item, item, other)));
        assertEquals(0, db.insertEntries(List.of(item)));
        String search = "SELECT docid FROM entries_fts WHERE entries_fts MATCH ?";
        // The lower-case query matches "Perihelion", and the docid found is the entries row id
        // that getEntry takes.
        List<String> found = strings(db, search, "perihelion");
        assertEquals(1, found.size());
        long id = Long.parseLong(found.get(0));
        assertEquals("Comet flyby", db.getEntry(id).title);
        // Deleting entries directly must empty the FTS table through the triggers.
        db.getWritableDatabase().execSQL("DELETE FROM entries");
        assertEquals(0, strings(db, search, "perihelion").size());
        assertNull(db.getEntry(id));
    }

    @Test
    public void fileWithoutIdentityIsValidatedAndForeignFeedTableFailsToOpen() throws Exception {
        AppDatabase db = open(app);
        // Without room_master_table the next open checks the existing tables; they match, so the
        // seeded data survives and the identity row is written back.
        db.getWritableDatabase().execSQL("DROP TABLE room_master_table");
        db.getWritableDatabase().close();
        assertSeeded(db, 0);
        assertEquals("ed16b80253fb916ca809cb5ea2a3c11d", strings(db, "SELECT identity_hash FROM room_master_table").get(0));

        db.getWritableDatabase().execSQL("DROP TABLE room_master_table");
        // The extra rating column makes that check fail with an IllegalStateException listing the
        // expected and found columns of FeedEntity.
        db.getWritableDatabase().execSQL("ALTER TABLE feed ADD COLUMN rating REAL");
        db.getWritableDatabase().close();
        String message = assertThrows(IllegalStateException.class, db::getFeeds).getMessage();
        assertTrue(message, message.startsWith("feed(feed.reader.app.db.entity.FeedEntity).\n Expected:\n"));
        assertTrue(message, message.contains(" Found:\n") && message.contains("column rating REAL"));
    }

    @Test
    public void olderVersionIsDroppedAndRecreated() throws Exception {
        AppDatabase db = open(app);
        // A stored version of 1 is below the current 2, so the next open drops the tables and
        // rebuilds them; the callback records this, and the reads right after find no types or
        // feeds.
        db.getWritableDatabase().setVersion(1);
        db.getWritableDatabase().close();
        boolean[] dropped = {false};
        db.mCallbacks.add(new RoomDatabase.Callback() {
            public void onDestructiveMigration(SupportSQLiteDatabase database) { dropped[0] = true; }
        });
        assertEquals(0, db.getYoutubeTypes().size());
        assertTrue(dropped[0]);
        assertEquals(0, db.getFeeds().size());
        assertEquals(2, db.getWritableDatabase().getVersion());
    }
}
