// Stand-in for Room's FrameworkSQLiteDatabase, handing on to an android.database.sqlite database.
package b.w.a.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class c_2 implements b.w.a.b_2 {

    public final SQLiteDatabase b;

    public c_2(SQLiteDatabase b) {
        this.b = b;
    }

    @Override
    public Cursor b(String sql, String... args) {
        return b.rawQuery(sql, args);
    }
}
