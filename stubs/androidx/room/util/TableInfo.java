// Stand-in for Room's TableInfo: a table's columns, foreign keys and indices, declared or read from SQLite.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The record's equals always compares indices, while Room skips the index comparison when either
 * side has none.
 */
public record TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys,
        Set<Index> indices) {

    /** Reads the table as the database has it (PRAGMA functions). */
    public static TableInfo read(SupportSQLiteDatabase db, String table) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor c = db.query("SELECT * FROM pragma_table_info(?)", table)) {
            while (c.moveToNext()) {
                columns.put(s(c, "name"), new Column(s(c, "name"), s(c, "type"), i(c, "notnull") != 0,
                        i(c, "pk"), s(c, "dflt_value"), 2));
            }
        }
        // One row per column of a key; rows of the same key share its id and come in column order.
        Map<Integer, ForeignKey> keys = new HashMap<>();
        try (Cursor c = db.query("SELECT * FROM pragma_foreign_key_list(?)", table)) {
            while (c.moveToNext()) {
                ForeignKey key = keys.computeIfAbsent(i(c, "id"), id -> new ForeignKey(s(c, "table"),
                        s(c, "on_delete"), s(c, "on_update"), new ArrayList<>(), new ArrayList<>()));
                key.columnNames.add(s(c, "from"));
                key.referenceColumnNames.add(s(c, "to"));
            }
        }
        // Only indices made by CREATE INDEX count, not those SQLite adds for keys and UNIQUE columns.
        Set<Index> indices = new HashSet<>();
        try (Cursor c = db.query("SELECT * FROM pragma_index_list(?)", table)) {
            while (c.moveToNext()) {
                if ("c".equals(s(c, "origin"))) {
                    List<String> names = new ArrayList<>();
                    try (Cursor info = db.query("SELECT * FROM pragma_index_info(?)", s(c, "name"))) {
                        while (info.moveToNext()) {
                            names.add(s(info, "name"));
                        }
                    }
                    indices.add(new Index(s(c, "name"), i(c, "unique") != 0, names));
                }
            }
        }
        return new TableInfo(table, columns, new HashSet<>(keys.values()), indices);
    }

    private static String s(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int i(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /** The table name, then one sorted line per column, foreign key and index. */
    @Override
    public String toString() {
        return Stream.<Collection<?>>of(columns.values(), foreignKeys, indices).flatMap(Collection::stream)
                .map(Object::toString).sorted().collect(Collectors.joining("\n  ", name + " {\n  ", "\n}"));
    }

    /** A column; createdFrom is 1 when declared by the entity and 2 when read from the database. */
    public static class Column {

        final String name, type, affinity, defaultValue;
        final boolean notNull;
        final int primaryKeyPosition, createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
            // SQLite's rules for the affinity of a declared type
            String t = type == null ? "" : type.toUpperCase(Locale.US);
            affinity = t.contains("INT") ? "INTEGER"
                    : t.matches("(?s).*(CHAR|CLOB|TEXT).*") ? "TEXT"
                    : t.isEmpty() || t.contains("BLOB") ? "BLOB"
                    : t.matches("(?s).*(REAL|FLOA|DOUB).*") ? "REAL" : "NUMERIC";
        }

        /** A default the entity declares must be the one the database has; other defaults are not compared. */
        private boolean defaultMatches(Column found) {
            // Room also accepts an entity default wrapped in parentheses around the database's
            // value, while this stub needs exact equality.
            return createdFrom != 1 || found.createdFrom != 2 || defaultValue == null
                    || defaultValue.equals(found.defaultValue);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Column other && name.equals(other.name) && affinity.equals(other.affinity)
                    && notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition
                    && defaultMatches(other) && other.defaultMatches(this);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "column " + name + " " + type + (notNull ? " NOT NULL" : "")
                    + (primaryKeyPosition > 0 ? " PRIMARY KEY #" + primaryKeyPosition : "")
                    + (defaultValue != null ? " DEFAULT " + defaultValue : "");
        }
    }

    public record ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
            List<String> referenceColumnNames) {

        @Override
        public String toString() {
            return "foreign key " + columnNames + " -> " + referenceTable + referenceColumnNames
                    + " ON DELETE " + onDelete + " ON UPDATE " + onUpdate;
        }
    }

    /**
     * Equality here needs the same name, while Room treats any two names starting with index_ as
     * equal.
     */
    public record Index(String name, boolean unique, List<String> columns) {

        @Override
        public String toString() {
            return (unique ? "unique index " : "index ") + name + " " + columns;
        }
    }
}
