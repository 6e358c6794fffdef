// Stand-in for Room's RoomOpenHelper: an SQLiteOpenHelper that hands the schema work to its delegate.
package androidx.room;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Room's RoomOpenHelper is a SupportSQLiteOpenHelper.Callback, not an SQLiteOpenHelper.
 */
public class RoomOpenHelper extends SQLiteOpenHelper {

    private final Delegate delegate;
    private final String identityHash;

    public RoomOpenHelper(Context context, String name, Delegate delegate, String identityHash) {
        super(context, name, null, delegate.version);
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FrameworkSQLiteDatabase database = new FrameworkSQLiteDatabase(db);
        // Room also writes the identity hash here, while in this stub onOpen stamps it.
        delegate.createAllTables(database);
        delegate.onCreate(database);
    }

    /** No migrations exist, so every upgrade drops and recreates the tables. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FrameworkSQLiteDatabase database = new FrameworkSQLiteDatabase(db);
        // Room runs its registered migrations first and, without one, throws unless destructive
        // migration was allowed, while this stub always drops and recreates.
        delegate.dropAllTables(database);
        delegate.createAllTables(database);
    }

    /** A database without an identity hash is validated and then stamped; a different hash is refused. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        FrameworkSQLiteDatabase database = new FrameworkSQLiteDatabase(db);
        String hash = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'room_master_table'") == 0 ? null
                : DatabaseUtils.stringForQuery(db, "SELECT MAX(identity_hash) FROM room_master_table WHERE id = 42",
                        null);
        if (hash == null) {
            delegate.onPreMigrate(database);
            ValidationResult result = delegate.onValidateSchema(database);
            if (!result.isValid) {
                throw new IllegalStateException(result.expectedFoundMsg);
            }
            delegate.onPostMigrate(database);
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                    new Object[] {identityHash});
        } else if (!hash.equals(identityHash)) {
            throw new IllegalStateException("The database schema changed but its version did not: "
                    + hash + " is not " + identityHash);
        }
        delegate.onOpen(database);
    }

    /** The schema work the helper hands on; the version is the one the database file gets. */
    public abstract static class Delegate {

        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);
        public abstract void dropAllTables(SupportSQLiteDatabase db);
        public abstract void onCreate(SupportSQLiteDatabase db);
        public abstract void onOpen(SupportSQLiteDatabase db);
        public abstract void onPostMigrate(SupportSQLiteDatabase db);
        public abstract void onPreMigrate(SupportSQLiteDatabase db);
        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    /** The outcome of a schema check; the message shows what was expected and what was found. */
    public record ValidationResult(boolean isValid, String expectedFoundMsg) {
    }
}
