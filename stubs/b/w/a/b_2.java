package b.w.a;

import android.database.Cursor;

/** Stand-in for Room's SupportSQLiteDatabase: the database the schema code is handed. */
public interface b_2 {

    Cursor b(String sql);
}
