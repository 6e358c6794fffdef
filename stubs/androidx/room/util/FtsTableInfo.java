// Stand-in for Room's FtsTableInfo: an FTS table's name, columns and the options in its CREATE text.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * No equals or hashCode here, so two instances compare by identity, while Room's FtsTableInfo
 * compares name, columns and options.
 */
public class FtsTableInfo {

    public final String name;
    public final Set<String> columns;
    public final Set<String> options = new HashSet<>();

    public FtsTableInfo(String name, Set<String> columns, String createSql) {
        this.name = name;
        this.columns = columns;
        if (createSql == null) {
            return;
        }
        // The "key=value" arguments of the module, split at commas outside quotes and brackets.
        String args = createSql.substring(createSql.indexOf('(') + 1, createSql.lastIndexOf(')'));
        char quote = 0;
        int start = 0;
        for (int i = 0; i <= args.length(); i++) {
            char ch = i < args.length() ? args.charAt(i) : ',';
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
            } else if ("`'\"[".indexOf(ch) >= 0) {
                quote = ch == '[' ? ']' : ch;
            } else if (ch == ',') {
                String arg = args.substring(start, i).trim();
                if (arg.matches("(?s)\\w+\\s*=.*")) {
                    options.add(arg);
                }
                start = i + 1;
            }
        }
    }

    /** Reads the table as the database has it; a missing table has no columns and no options. */
    public static FtsTableInfo read(SupportSQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        try (Cursor c = db.query("SELECT * FROM pragma_table_info(?)", table)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        try (Cursor c = db.query("SELECT sql FROM sqlite_master WHERE name = ?", table)) {
            return new FtsTableInfo(table, columns, c.moveToFirst() ? c.getString(0) : null);
        }
    }

    @Override
    public String toString() {
        return name + " columns " + new TreeSet<>(columns) + " options " + new TreeSet<>(options);
    }
}
