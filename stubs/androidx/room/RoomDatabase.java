// Stand-in for Room's RoomDatabase, over an android.database.sqlite open helper.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {

    public final List<Callback> mCallbacks = new ArrayList<>();
    public volatile b.w.a.b_2 mDatabase;
    protected RoomOpenHelper openHelper;

    public void internalInitInvalidationTracker(b.w.a.b_2 db) {}

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    /** Runs body in a transaction. */
    public void runInTransaction(Runnable body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Told when the database is created, dropped by a destructive migration or opened. */
    public abstract static class Callback {

        public void onCreate(b.w.a.b_2 db) {}
        public void onDestructiveMigration(b.w.a.b_2 db) {}
        public void onOpen(b.w.a.b_2 db) {}
    }
}
