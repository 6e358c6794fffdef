package b.v;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Room's RoomDatabase, over an android.database.sqlite open helper. */
public abstract class r {

    public final List<b_2> g = new ArrayList<>();
    public volatile b.w.a.b_2 a_5;
    protected s openHelper;

    /** Called once the database is open; nothing to set up here. */
    public void a(b.w.a.b_2 db) {
    }

    /** Opens the database on first use. */
    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    /** Runs body in a transaction that is committed unless body throws. */
    public void a(Runnable body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Told when the database is created, dropped by a destructive migration, or opened. */
    public abstract static class b_2 {

        public void a(b.w.a.b_2 db) {
        }

        public void b(b.w.a.b_2 db) {
        }

        public void c(b.w.a.b_2 db) {
        }
    }
}
