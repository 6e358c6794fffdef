// Stand-in for Room's SupportSQLiteDatabase: the database the schema code is handed.
package b.w.a;

import android.database.Cursor;

public interface b_2 {

    Cursor b(String sql, String... args);
}
