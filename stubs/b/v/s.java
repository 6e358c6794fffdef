// Stand-in for Room's RoomOpenHelper: an SQLiteOpenHelper that hands the schema work to its delegate.
package b.v;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b.w.a.a.c_2;

public class s extends SQLiteOpenHelper {

    private final a_2 delegate;
    private final String identityHash;

    public s(Context context, String name, a_2 delegate, String identityHash) {
        super(context, name, null, delegate.version);
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        c_2 database = new c_2(db);
        delegate.a(database);
        delegate.c(database);
    }

    /** No migrations exist, so every upgrade drops and recreates the tables. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        c_2 database = new c_2(db);
        delegate.b(database);
        delegate.a(database);
    }

    /** A database without an identity hash is validated and then stamped; a different hash is refused. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        c_2 database = new c_2(db);
        String hash = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'room_master_table'") == 0 ? null
                : DatabaseUtils.stringForQuery(db, "SELECT MAX(identity_hash) FROM room_master_table WHERE id = 42",
                        null);
        if (hash == null) {
            delegate.f(database);
            b_2 result = delegate.g(database);
            if (!result.isValid) {
                throw new IllegalStateException(result.expectedFoundMsg);
            }
            delegate.e(database);
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                    new Object[] {identityHash});
        } else if (!hash.equals(identityHash)) {
            throw new IllegalStateException("The database schema changed but its version did not: "
                    + hash + " is not " + identityHash);
        }
        delegate.d(database);
    }

    /** Schema work: a create tables, b drop them, c created, d opened, e after/f before a migration, g validate. */
    public abstract static class a_2 {

        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b.w.a.b_2 db);
        public abstract void b(b.w.a.b_2 db);
        public abstract void c(b.w.a.b_2 db);
        public abstract void d(b.w.a.b_2 db);
        public abstract void e(b.w.a.b_2 db);
        public abstract void f(b.w.a.b_2 db);
        public abstract b_2 g(b.w.a.b_2 db);
    }

    /** The outcome of a schema check; the message shows what was expected and what was found. */
    public record b_2(boolean isValid, String expectedFoundMsg) {
    }
}
