// Stand-in for Room's RoomDatabase, over an android.database.sqlite open helper.
package b.v;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class r {

    public final List<b_2> g = new ArrayList<>();
    public volatile b.w.a.b_2 a_5;
    protected s openHelper;

    public void a(b.w.a.b_2 db) {}

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    /** Runs body in a transaction. */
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

    /** Told when the database is created (a), dropped by a destructive migration (b) or opened (c). */
    public abstract static class b_2 {

        public void a(b.w.a.b_2 db) {}
        public void b(b.w.a.b_2 db) {}
        public void c(b.w.a.b_2 db) {}
    }
}
