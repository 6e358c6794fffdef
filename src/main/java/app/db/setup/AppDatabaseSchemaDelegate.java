/*
 * Supplies the schema hooks that Room's open helper calls for the database behind
 * AppDatabase_Impl. createAllTables builds the six tables, the FTS4 table over entries, its four
 * sync triggers and the master row on a fresh file, and dropAllTables removes the app tables.
 * onValidateSchema compares the live schema with the expected table info and reports the first
 * mismatch. onPreMigrate strips the FTS sync triggers and onPostMigrate puts them back, so a
 * migration runs without them. onOpen turns on foreign keys for the connection and wires it into
 * the database object before any callback runs, and the database.mCallbacks list is read by
 * onCreate, onOpen and dropAllTables, each in list order.
 */
package app.db.setup;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import common.util.text.concat.SqlJoiner;

import feed.reader.app.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and checks the app database schema. The SQL in createAllTables, the triggers in
 * onPostMigrate and the expected table info in onValidateSchema must describe the same schema, or
 * onValidateSchema reports a mismatch.
 */
public class AppDatabaseSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * This object is shared with the rest of the Room setup. onOpen stores the opened connection
     * in its mDatabase, and each callback loop reads its mCallbacks list at the moment that loop
     * runs.
     */
    public final AppDatabase_Impl database;

    /**
     * The version number is handed to the Room delegate base class as this schema's version.
     */
    public AppDatabaseSchemaDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The feed table references category before category exists. SQLite accepts this because
        // foreign key targets are checked when rows change, not at CREATE time. AUTOINCREMENT
        // keeps the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `feed_url` TEXT, `site_url` TEXT, `google_blog_id` TEXT, `is_json` INTEGER NOT NULL, `is_google_json` INTEGER NOT NULL, `is_wordpress_json` INTEGER NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_category_id` ON `feed` (`category_id`)");
        // The unique index is on feed_url, which is nullable. A second row with the same URL fails
        // the insert, but several rows with a NULL URL are all allowed, because SQLite treats
        // NULLs as distinct in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_feed_url` ON `feed` (`feed_url`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_title` ON `category` (`title`)");
        // ON DELETE CASCADE removes a feed's entries when the feed row is deleted, but only on
        // connections where onOpen has turned foreign keys on. The feed table uses NO ACTION
        // toward category, so deleting a category that a feed still points at fails instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL, FOREIGN KEY(`feed_id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_entries_feed_id` ON `entries` (`feed_id`)");
        // Text is read from entries, and the docid lines up with the entries rowid. Because id is
        // an INTEGER PRIMARY KEY it aliases the rowid, so the entry with id 7 is indexed as docid
        // 7.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
        // The triggers are created after entries_fts because each trigger body writes to it. IF
        // NOT EXISTS lets this method run again on a file that already has them without an error.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT, `title` TEXT, `is_channel` INTEGER NOT NULL, `order_num` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_youtube_type_unique_id` ON `youtube_type` (`unique_id`)");
        // This follows the same cascade pattern as entries. Deleting a youtube_type row takes its
        // youtube_video rows with it once foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `video_id` TEXT, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, FOREIGN KEY(`type_id`) REFERENCES `youtube_type`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_youtube_video_type_id` ON `youtube_video` (`type_id`)");
        // This is the only table keyed by text. Inserting a video_id that already exists fails
        // unless the insert uses a conflict clause. The table has no foreign keys and no extra
        // indexes, and onValidateSchema expects exactly that.
        db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_search` (`video_id` TEXT NOT NULL, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, PRIMARY KEY(`video_id`))");
        // Room's bookkeeping table is created last. INSERT OR REPLACE on the fixed id keeps a
        // single row, so building the schema again overwrites the stored hash instead of adding a
        // second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed16b80253fb916ca809cb5ea2a3c11d')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Each drop uses IF EXISTS, so a partly built file can still be cleared. Dropping entries
        // also removes the four sync triggers, because SQLite drops a table's triggers along with
        // the table.
        db.execSQL("DROP TABLE IF EXISTS `feed`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `entries`");
        db.execSQL("DROP TABLE IF EXISTS `entries_fts`");
        db.execSQL("DROP TABLE IF EXISTS `youtube_type`");
        db.execSQL("DROP TABLE IF EXISTS `youtube_video`");
        db.execSQL("DROP TABLE IF EXISTS `youtube_search`");
        // Callbacks are told only after all seven app tables are gone. room_master_table is left
        // in place.
        if (this.database.mCallbacks != null) {
            // _size is read once, so a callback added to the list during this loop is not called
            // on this pass.
            for(int _i = 0, _size = this.database.mCallbacks.size(); _i < _size; ++_i) {
                this.database.mCallbacks.get(_i).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Passes db to the onCreate method of every entry in database.mCallbacks, in list order. A
     * null list is skipped.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (this.database.mCallbacks != null) {
            // The size is fixed at loop start here as well, so the loop visits only the entries
            // present when it began.
            for(int _i = 0, _size = this.database.mCallbacks.size(); _i < _size; ++_i) {
                this.database.mCallbacks.get(_i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored first, so the database object holds it before the tracker and
        // callbacks below use it.
        this.database.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        this.database.internalInitInvalidationTracker(db);
        if (this.database.mCallbacks != null) {
            for(int _i = 0, _size = this.database.mCallbacks.size(); _i < _size; ++_i) {
                this.database.mCallbacks.get(_i).onOpen(db);
            }
        }
    }

    /**
     * Drops every trigger whose name starts with "room_fts_content_sync_" and leaves all other
     * triggers alone. onPostMigrate recreates the same four triggers.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        List<String> triggerNames = new ArrayList<>();
        // The names are copied into a list and the cursor is closed before any DROP runs. That way
        // the schema does not change while the sqlite_master query is still being read.
        Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while(_cursor.moveToNext()) {
                triggerNames.add(_cursor.getString(0));
            }
        } finally {
            _cursor.close();
        }

        for (String triggerName : triggerNames) {
            if (!triggerName.startsWith("room_fts_content_sync_"))
                continue;
            db.execSQL(SqlJoiner.join(
                    "DROP TRIGGER IF EXISTS ", triggerName));
        }
    }

    /**
     * These four statements must stay identical to the trigger statements in createAllTables.
     * `entries_fts` is an external-content FTS4 table over `entries`, so it stores no text of its
     * own. The BEFORE triggers remove the old docid and the AFTER triggers add the new row. Without
     * them, search results would drift from the `entries` rows.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity of 9 equals the column count and is only a sizing hint. Adding a column
        // here also needs the matching column in the CREATE TABLE in createAllTables.
        HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<>(9);
        // Column takes the name, the declared type, a NOT NULL flag, the position in the primary
        // key, a default value and a last flag that is 1 for every column here. id is NOT NULL at
        // primary key position 1, and every other column uses 0. Nullable TEXT columns pass false
        // and INTEGER NOT NULL columns pass true, mirroring the CREATE TABLE text.
        _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFeed.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFeed.put("feed_url", new TableInfo.Column("feed_url", "TEXT", false, 0, null, 1));
        _columnsFeed.put("site_url", new TableInfo.Column("site_url", "TEXT", false, 0, null, 1));
        _columnsFeed.put("google_blog_id", new TableInfo.Column("google_blog_id", "TEXT", false, 0, null, 1));
        _columnsFeed.put("is_json", new TableInfo.Column("is_json", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("is_google_json", new TableInfo.Column("is_google_json", "INTEGER", true, 0, null, 1));
        _columnsFeed.put("is_wordpress_json", new TableInfo.Column("is_wordpress_json", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<>(1);
        // ForeignKey takes the referenced table, then the ON DELETE action, then the ON UPDATE
        // action, then the child and parent columns. Both actions here are NO ACTION, as in the
        // feed CREATE TABLE.
        _foreignKeysFeed.add(new TableInfo.ForeignKey("category", "NO ACTION",
                "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesFeed = new HashSet<>(2);
        _indicesFeed.add(new TableInfo.Index("index_feed_category_id", false,
                Arrays.asList("category_id")));
        // The boolean is the unique flag, so true here matches CREATE UNIQUE INDEX. Index names
        // must also match exactly, and renaming only the index is enough to break equality.
        _indicesFeed.add(new TableInfo.Index("index_feed_feed_url", true,
                Arrays.asList("feed_url")));
        TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed,
                _indicesFeed);

        // TableInfo.read builds the same structure from the live file. A missing table, or any
        // column, key or index that differs, makes the equals check below false.
        TableInfo _existingFeed = TableInfo.read(db, "feed");

        if (!_infoFeed.equals(_existingFeed)) {
            // Because the method returns at the first mismatch, the message names only the first
            // failing table. The tables are checked in the order feed, category, entries,
            // entries_fts, youtube_type, youtube_video, youtube_search, and the text shows the
            // expected info before what was found.
            return new RoomOpenHelper.ValidationResult(false, "feed(feed.reader.app.db.entity.FeedEntity).\n"
                    + " Expected:\n" + _infoFeed + "\n"
                    + " Found:\n" + _existingFeed);
        }

        HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<>(2);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // An empty set still takes part in equality. Adding a foreign key to category in SQL
        // without adding it here makes validation fail.
        HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesCategory = new HashSet<>(1);
        _indicesCategory.add(new TableInfo.Index("index_category_title", true,
                Arrays.asList("title")));
        TableInfo _infoCategory = new TableInfo("category", _columnsCategory,
                _foreignKeysCategory, _indicesCategory);

        TableInfo _existingCategory = TableInfo.read(db, "category");

        if (!_infoCategory.equals(_existingCategory)) {
            return new RoomOpenHelper.ValidationResult(false, "category(feed.reader.app.db.entity.CategoryEntity).\n"
                    + " Expected:\n" + _infoCategory + "\n"
                    + " Found:\n" + _existingCategory);
        }

        HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<>(13);
        _columnsEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntries.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEntries.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsEntries.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsEntries.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsEntries.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
        _columnsEntries.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsEntries.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsEntries.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("is_recent_read", new TableInfo.Column("is_recent_read", "INTEGER", true, 0, null, 1));
        _columnsEntries.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<>(1);
        // The argument order is ON DELETE then ON UPDATE. So CASCADE followed by NO ACTION mirrors
        // ON UPDATE NO ACTION ON DELETE CASCADE in the SQL, even though the SQL lists the two the
        // other way round.
        _foreignKeysEntries.add(new TableInfo.ForeignKey("feed", "CASCADE",
                "NO ACTION", Arrays.asList("feed_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesEntries = new HashSet<>(1);
        _indicesEntries.add(new TableInfo.Index("index_entries_feed_id", false,
                Arrays.asList("feed_id")));
        TableInfo _infoEntries = new TableInfo("entries", _columnsEntries,
                _foreignKeysEntries, _indicesEntries);

        TableInfo _existingEntries = TableInfo.read(db, "entries");

        if (!_infoEntries.equals(_existingEntries)) {
            return new RoomOpenHelper.ValidationResult(false, "entries(feed.reader.app.db.entity.EntryEntity).\n"
                    + " Expected:\n" + _infoEntries + "\n"
                    + " Found:\n" + _existingEntries);
        }

        // FTS columns are compared as a set of names, so their order and declared types are not
        // part of this check.
        HashSet<String> _columnsEntriesFts = new HashSet<>(2);
        _columnsEntriesFts.add("title");
        _columnsEntriesFts.add("content");
        // This SQL string is part of the comparison, so it must match the CREATE VIRTUAL TABLE
        // text in createAllTables character for character.
        FtsTableInfo _infoEntriesFts = new FtsTableInfo("entries_fts", _columnsEntriesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
        FtsTableInfo _existingEntriesFts = FtsTableInfo.read(db, "entries_fts");
        // Compare name, columns and options of the FTS table
        boolean _ftsMatches;
        // Each null check below treats two nulls as equal and a single null as a mismatch. For
        // example, a matching name and matching columns with options that differ reach the last
        // branch and give false.
        if (_infoEntriesFts == _existingEntriesFts) {
            _ftsMatches = true;
        } else if (_infoEntriesFts.name != null ? !_infoEntriesFts.name.equals(_existingEntriesFts.name) : _existingEntriesFts.name != null) {
            _ftsMatches = false;
        } else if (_infoEntriesFts.columns != null ? !_infoEntriesFts.columns.equals(_existingEntriesFts.columns) : _existingEntriesFts.columns != null) {
            _ftsMatches = false;
        } else {
            _ftsMatches = _infoEntriesFts.options != null ? _infoEntriesFts.options.equals(_existingEntriesFts.options) : _existingEntriesFts.options == null;
        }
        if (!_ftsMatches) {
            return new RoomOpenHelper.ValidationResult(false, "entries_fts(feed.reader.app.db.entity.EntryEntityFts).\n"
                    + " Expected:\n" + _infoEntriesFts + "\n"
                    + " Found:\n" + _existingEntriesFts);
        }

        HashMap<String, TableInfo.Column> _columnsYoutubeType = new HashMap<>(5);
        _columnsYoutubeType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsYoutubeType.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0, null, 1));
        _columnsYoutubeType.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsYoutubeType.put("is_channel", new TableInfo.Column("is_channel", "INTEGER", true, 0, null, 1));
        _columnsYoutubeType.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeType = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesYoutubeType = new HashSet<>(1);
        _indicesYoutubeType.add(new TableInfo.Index("index_youtube_type_unique_id", true,
                Arrays.asList("unique_id")));
        TableInfo _infoYoutubeType = new TableInfo("youtube_type", _columnsYoutubeType,
                _foreignKeysYoutubeType, _indicesYoutubeType);

        TableInfo _existingYoutubeType = TableInfo.read(db, "youtube_type");

        if (!_infoYoutubeType.equals(_existingYoutubeType)) {
            return new RoomOpenHelper.ValidationResult(false, "youtube_type(feed.reader.app.db.entity.YoutubeTypeEntity).\n"
                    + " Expected:\n" + _infoYoutubeType + "\n"
                    + " Found:\n" + _existingYoutubeType);
        }

        // There are ten columns, and each must line up with the youtube_video CREATE TABLE. Only
        // id sits at primary key position 1.
        HashMap<String, TableInfo.Column> _columnsYoutubeVideo = new HashMap<>(10);
        _columnsYoutubeVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsYoutubeVideo.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, 1));
        _columnsYoutubeVideo.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
        _columnsYoutubeVideo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, 1));
        _columnsYoutubeVideo.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeVideo = new HashSet<>(1);
        _foreignKeysYoutubeVideo.add(new TableInfo.ForeignKey("youtube_type", "CASCADE",
                "NO ACTION", Arrays.asList("type_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesYoutubeVideo = new HashSet<>(1);
        _indicesYoutubeVideo.add(new TableInfo.Index("index_youtube_video_type_id", false,
                Arrays.asList("type_id")));
        TableInfo _infoYoutubeVideo = new TableInfo("youtube_video", _columnsYoutubeVideo,
                _foreignKeysYoutubeVideo, _indicesYoutubeVideo);

        TableInfo _existingYoutubeVideo = TableInfo.read(db, "youtube_video");

        if (!_infoYoutubeVideo.equals(_existingYoutubeVideo)) {
            return new RoomOpenHelper.ValidationResult(false, "youtube_video(feed.reader.app.db.entity.YoutubeVideoEntity).\n"
                    + " Expected:\n" + _infoYoutubeVideo + "\n"
                    + " Found:\n" + _existingYoutubeVideo);
        }

        HashMap<String, TableInfo.Column> _columnsYoutubeSearch = new HashMap<>(8);
        // video_id is NOT NULL at primary key position 1, matching PRIMARY KEY(`video_id`). No
        // other column is part of the key.
        _columnsYoutubeSearch.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
        _columnsYoutubeSearch.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsYoutubeSearch.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsYoutubeSearch.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsYoutubeSearch.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
        _columnsYoutubeSearch.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsYoutubeSearch.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, 1));
        _columnsYoutubeSearch.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeSearch = new HashSet<>(0);
        // No indexes are expected here, so a migration that creates an index on youtube_search
        // without listing it here makes validation fail.
        HashSet<TableInfo.Index> _indicesYoutubeSearch = new HashSet<>(0);
        TableInfo _infoYoutubeSearch = new TableInfo("youtube_search",
                _columnsYoutubeSearch, _foreignKeysYoutubeSearch, _indicesYoutubeSearch);

        TableInfo _existingYoutubeSearch = TableInfo.read(db, "youtube_search");

        if (!_infoYoutubeSearch.equals(_existingYoutubeSearch)) {
            return new RoomOpenHelper.ValidationResult(false, "youtube_search(feed.reader.app.db.entity.YoutubeSearchEntity).\n"
                    + " Expected:\n" + _infoYoutubeSearch + "\n"
                    + " Found:\n" + _existingYoutubeSearch);
        }


        // This is reached only when all seven checks pass, and the null message means there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
