// Stand-in for Room's RoomDatabase, over an android.database.sqlite open helper.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {

    public final List<Callback> mCallbacks = new ArrayList<>();
    public volatile SupportSQLiteDatabase mDatabase;
    protected RoomOpenHelper openHelper;

    /**
     * Empty here, while Room sets up its invalidation tracker on the opened database in this call.
     */
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {}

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

        public void onCreate(SupportSQLiteDatabase db) {}
        public void onDestructiveMigration(SupportSQLiteDatabase db) {}
        public void onOpen(SupportSQLiteDatabase db) {}
    }
}
