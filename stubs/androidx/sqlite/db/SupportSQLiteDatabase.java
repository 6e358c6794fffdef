// Stand-in for Room's SupportSQLiteDatabase: the database the schema code is handed.
package androidx.sqlite.db;

import android.database.Cursor;

public interface SupportSQLiteDatabase {

    Cursor query(String sql, String... args);

    void execSQL(String sql);
}
