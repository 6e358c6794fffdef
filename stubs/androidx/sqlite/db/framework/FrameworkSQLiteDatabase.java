// Stand-in for Room's FrameworkSQLiteDatabase, handing on to an android.database.sqlite database.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {

    private final SQLiteDatabase mDelegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        mDelegate = delegate;
    }

    @Override
    public Cursor query(String sql, String... args) {
        return mDelegate.rawQuery(sql, args);
    }

    @Override
    public void execSQL(String sql) {
        mDelegate.execSQL(sql);
    }
}
