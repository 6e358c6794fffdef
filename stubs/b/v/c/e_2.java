package b.v.c;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Stand-in for Room's TableInfo: a table's columns, foreign keys and indices, declared or read from SQLite. */
public class e_2 {

    public final String name;
    public final Map<String, a_2> columns;
    public final Set<b_2> foreignKeys;
    public final Set<d_2> indices;

    public e_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the table as the database has it; a missing table has no columns. */
    public static e_2 a(b.w.a.b_2 db, String table) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor c = db.b("PRAGMA table_info(`" + table + "`)")) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(name, new a_2(name, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk")),
                        c.getString(c.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        // One row per column of a key; rows of the same key share its id and come in column order.
        Map<Integer, b_2> keys = new HashMap<>();
        try (Cursor c = db.b("PRAGMA foreign_key_list(`" + table + "`)")) {
            while (c.moveToNext()) {
                b_2 key = keys.computeIfAbsent(c.getInt(c.getColumnIndexOrThrow("id")), id -> new b_2(
                        c.getString(c.getColumnIndexOrThrow("table")), c.getString(c.getColumnIndexOrThrow("on_delete")),
                        c.getString(c.getColumnIndexOrThrow("on_update")), new ArrayList<>(), new ArrayList<>()));
                key.columnNames.add(c.getString(c.getColumnIndexOrThrow("from")));
                key.referenceColumnNames.add(c.getString(c.getColumnIndexOrThrow("to")));
            }
        }
        // Only indices made by CREATE INDEX count, not those SQLite adds for keys and UNIQUE columns.
        Set<d_2> indices = new HashSet<>();
        try (Cursor c = db.b("PRAGMA index_list(`" + table + "`)")) {
            while (c.moveToNext()) {
                if (!"c".equals(c.getString(c.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                List<String> indexColumns = new ArrayList<>();
                try (Cursor info = db.b("PRAGMA index_info(`" + name + "`)")) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(info.getColumnIndexOrThrow("name")));
                    }
                }
                indices.add(new d_2(name, c.getInt(c.getColumnIndexOrThrow("unique")) != 0, indexColumns));
            }
        }
        return new e_2(table, columns, new HashSet<>(keys.values()), indices);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && name.equals(((e_2) o).name) && columns.equals(((e_2) o).columns)
                && foreignKeys.equals(((e_2) o).foreignKeys) && indices.equals(((e_2) o).indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    /** The table name, then one sorted line per column, foreign key and index. */
    @Override
    public String toString() {
        return Stream.<Collection<?>>of(columns.values(), foreignKeys, indices).flatMap(Collection::stream)
                .map(Object::toString).sorted().collect(Collectors.joining("\n  ", name + " {\n  ", "\n}"));
    }

    /** A column; createdFrom is 1 when declared by the entity and 2 when read from the database. */
    public static class a_2 {

        public final String name;
        public final String type;
        public final String affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                int createdFrom) {
            this.name = name;
            this.type = type;
            this.affinity = affinity(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        /** SQLite's rules for the affinity of a declared type. */
        static String affinity(String type) {
            String t = type == null ? "" : type.toUpperCase(Locale.US);
            if (t.contains("INT")) {
                return "INTEGER";
            }
            if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) {
                return "TEXT";
            }
            if (t.isEmpty() || t.contains("BLOB")) {
                return "BLOB";
            }
            return t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB") ? "REAL" : "NUMERIC";
        }

        /** A default the entity declares must be the one the database has; other defaults are not compared. */
        private static boolean defaultMatches(a_2 declared, a_2 found) {
            return declared.createdFrom != 1 || found.createdFrom != 2 || declared.defaultValue == null
                    || declared.defaultValue.equals(found.defaultValue);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            return name.equals(other.name) && affinity.equals(other.affinity) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition && defaultMatches(this, other)
                    && defaultMatches(other, this);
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

    /** A foreign key from columnNames to referenceColumnNames of referenceTable. */
    public static class b_2 {

        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b_2)) {
                return false;
            }
            b_2 other = (b_2) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "foreign key " + columnNames + " -> " + referenceTable + referenceColumnNames
                    + " ON DELETE " + onDelete + " ON UPDATE " + onUpdate;
        }
    }

    /** An index over columns, in order. */
    public static class d_2 {

        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public d_2(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof d_2 && name.equals(((d_2) o).name) && unique == ((d_2) o).unique
                    && columns.equals(((d_2) o).columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return (unique ? "unique index " : "index ") + name + " " + columns;
        }
    }
}
