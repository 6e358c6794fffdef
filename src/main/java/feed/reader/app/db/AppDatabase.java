/*
 * Provides one Room database per application but issues its own SQL through the underlying SQLite
 * connection instead of through DAOs. getInstance attaches DefaultFeedsCallback before the file is
 * first opened. insertDefaults fills the category, feed and youtube_type tables from parsed
 * defaults, and the sync workers then read feeds and types and write entries and titles. Every
 * query opens the writable database, which creates the schema and fires the callback on first use.
 */
package feed.reader.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.setup.DefaultFeedsCallback;
import app.db.setup.model.FeedItem;
import app.db.setup.model.FeedStore;

import androidx.room.RoomDatabase;

import feed.reader.app.db.entity.YoutubeType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import reader.app.core.AppExecutors;
import reader.app.core.setup.model.CategoryItem;

/** The app database: one per application, opened on its first query and seeded when it is created. */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * This column order fixes both the ?1 to ?12 bind order in insertEntries and the cursor
     * indexes in getEntry, which follow the FeedItem constructor.
     */
    private static final String ENTRY_COLUMNS = "feed_id, title, author, date, date_millis, url, thumb_url,"
            + " content, excerpt, is_unread, is_recent_read, is_bookmarked";

    private static AppDatabase instance;

    /** Set once the default feeds are stored. */
    public volatile boolean created;

    /**
     * The application context this instance was built for; getInstance compares against it.
     */
    private final Context context;

    protected AppDatabase(Context context) {
        this.context = context;
    }

    /** The database of the context's application; a new application gets a new one. */
    public static synchronized AppDatabase getInstance(Context context, AppExecutors executors) {
        Context application = context.getApplicationContext();
        // A different application context replaces the instance, so the old one is no longer
        // returned.
        if (instance == null || instance.context != application) {
            instance = new AppDatabase_Impl(application);
            // The callback is added before any open, so it runs when the file is created.
            instance.mCallbacks.add(new DefaultFeedsCallback(executors, application));
        }
        return instance;
    }

    /** Stores the categories, their feeds (FeedStore.category is the title) and the types in list order. */
    public static void insertDefaults(AppDatabase db, List<CategoryItem> categories, List<FeedStore> feeds,
            List<YoutubeType> types) {
        SQLiteDatabase database = db.getWritableDatabase();
        // Categories go in first because each feed row looks up its category id by title. OR
        // IGNORE skips any row that would break a table constraint, so seeding again does not
        // fail.
        for (CategoryItem category : categories) {
            database.execSQL("INSERT OR IGNORE INTO category (title) VALUES (?)", new Object[] {category.title});
        }
        for (FeedStore feed : feeds) {
            // The SELECT yields one row per category with that title, so a feed whose category was
            // not inserted adds nothing.
            database.execSQL("INSERT OR IGNORE INTO feed (category_id, title, feed_url, site_url, is_json,"
                    + " is_google_json, is_wordpress_json) SELECT id, ?, ?, ?, 0, 0, 0 FROM category WHERE title = ?",
                    new Object[] {feed.title, feed.feedUrl, feed.siteUrl, feed.category});
        }
        // order_num is the list index, and getYoutubeTypes sorts by it, so tabs keep the order of
        // the defaults list.
        for (int i = 0; i < types.size(); i++) {
            YoutubeType type = types.get(i);
            database.execSQL("INSERT OR IGNORE INTO youtube_type (unique_id, title, is_channel, order_num)"
                    + " VALUES (?, ?, ?, ?)", new Object[] {type.uniqueId, type.title, type.isChannel, i});
        }
    }

    public void markCreated() {
        // Because created is volatile, this write is visible to any thread that reads it.
        created = true;
    }

    /**
     * Maps every row of a raw query through row. The mapper reads by column position, so it must
     * follow the SELECT's column order. try-with-resources closes the cursor even when the mapper
     * throws.
     */
    private <T> List<T> query(String sql, Function<Cursor, T> row, String... args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = getWritableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(row.apply(c));
            }
        }
        return rows;
    }

    public List<YoutubeType> getYoutubeTypes() {
        return query("SELECT id, unique_id, title, is_channel FROM youtube_type ORDER BY order_num", c -> {
            YoutubeType type = new YoutubeType();
            type.typeId = c.getInt(0);
            type.uniqueId = c.getString(1);
            type.title = c.getString(2);
            type.isChannel = c.getInt(3);
            return type;
        });
    }

    public List<FeedStore> getFeeds() {
        return query("SELECT id, category_id, title, feed_url, site_url FROM feed ORDER BY id", c -> {
            FeedStore feed = new FeedStore();
            feed.id = c.getInt(0);
            feed.categoryId = c.getInt(1);
            feed.title = c.getString(2);
            feed.feedUrl = c.getString(3);
            feed.siteUrl = c.getString(4);
            return feed;
        });
    }

    /** Stores the items whose url is not stored yet for their feed; returns how many were stored. */
    public int insertEntries(List<FeedItem> items) {
        // A one-element array lets the lambda below add to the count.
        int[] stored = {0};
        // Numbered parameters let ?1 and ?6 serve both the inserted values and the NOT EXISTS
        // check. IS also matches nulls, so two null-url items of one feed are stored only once.
        try (SQLiteStatement insert = getWritableDatabase().compileStatement("INSERT INTO entries ("
                + ENTRY_COLUMNS + ") SELECT ?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12"
                + " WHERE NOT EXISTS (SELECT 1 FROM entries WHERE feed_id = ?1 AND url IS ?6)")) {
            // One transaction for the batch, so all rows commit together. A duplicate url within
            // the same list is skipped because the earlier copy is already visible inside the
            // transaction.
            runInTransaction(() -> {
                for (FeedItem item : items) {
                    Object[] values = {item.feedId, item.title, item.author, item.date, item.dateMillis, item.url,
                            item.thumbUrl, item.content, item.excerpt, item.isUnread, item.isRecentRead,
                            item.isBookmarked};
                    for (int i = 0; i < values.length; i++) {
                        DatabaseUtils.bindObjectToProgram(insert, i + 1, values[i]);
                    }
                    // executeUpdateDelete returns 1 when the row was inserted and 0 when the check
                    // skipped it, so three items with one already stored give 2.
                    stored[0] += insert.executeUpdateDelete();
                }
            });
        }
        return stored[0];
    }

    public void updateYoutubeTypeTitle(String uniqueId, String title) {
        getWritableDatabase().execSQL("UPDATE youtube_type SET title = ? WHERE unique_id = ?",
                new Object[] {title, uniqueId});
    }

    public FeedItem getEntry(long id) {
        // An id with no matching row, such as -1, yields null.
        List<FeedItem> rows = query("SELECT " + ENTRY_COLUMNS + " FROM entries WHERE id = ?", c -> new FeedItem(
                c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getString(5),
                c.getString(6), c.getString(7), c.getString(8), c.getInt(9), c.getInt(10), c.getInt(11)),
                String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<String> getVideoTitles(int typeId) {
        // Titles come back newest first, by date_millis.
        return query("SELECT title FROM youtube_video WHERE type_id = ? ORDER BY date_millis DESC",
                c -> c.getString(0), String.valueOf(typeId));
    }
}
