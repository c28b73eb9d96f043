// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table of one model class: its name, its id column and the @Column fields (the class's own
 * first, then those of its model superclasses) whose type has a column type.
 */
public final class TableInfo {
    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final Map<Field, String> mColumns = new LinkedHashMap<Field, String>();

    TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        mIdName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // A field whose type has no column type here is dropped, so it is neither stored
                // nor read; ActiveAndroid instead maps such a type through a registered
                // TypeSerializer.
                if (column == null || Modifier.isStatic(field.getModifiers()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                mColumns.put(field, column.name().length() > 0 ? column.name() : field.getName());
            }
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    Map<Field, String> getColumns() {
        return mColumns;
    }

    /** Creates the table and its indexes when missing, and adds the columns an older table lacks. */
    void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        Map<String, Column.ConflictAction> groupActions = new LinkedHashMap<String, Column.ConflictAction>();
        List<String> indexes = new ArrayList<String>();
        for (Map.Entry<Field, String> entry : writtenColumns().entrySet()) {
            Column column = entry.getKey().getAnnotation(Column.class);
            String name = entry.getValue();
            sql.append(", ").append(quote(name)).append(' ').append(sqlType(entry.getKey().getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            for (String group : column.uniqueGroups()) {
                if (!groups.containsKey(group)) {
                    groups.put(group, new ArrayList<String>());
                    groupActions.put(group, column.onUniqueConflict());
                }
                groups.get(group).add(quote(name));
            }
            if (column.index()) {
                indexes.add(name);
            }
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            sql.append(", UNIQUE (").append(join(group.getValue())).append(") ON CONFLICT ")
                    .append(groupActions.get(group.getKey()).name());
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(mTableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<Field, String> entry : writtenColumns().entrySet()) {
            if (!existing.contains(entry.getValue().toLowerCase())) {
                // Columns that an existing table lacks are added on the spot here; ActiveAndroid
                // itself changes an existing table only through the app's migration scripts, which
                // run when the database version rises.
                db.execSQL("ALTER TABLE " + quote(mTableName) + " ADD COLUMN " + quote(entry.getValue()) + " "
                        + sqlType(entry.getKey().getType()));
            }
        }
        for (String name : indexes) {
            db.execSQL("CREATE INDEX IF NOT EXISTS " + quote("index_" + mTableName + "_" + name) + " ON "
                    + quote(mTableName) + " (" + quote(name) + ")");
        }
    }

    /** The column values of a model, for an insert or an update. */
    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> entry : writtenColumns().entrySet()) {
                Object value = toSqlValue(entry.getKey().get(model));
                String key = quote(entry.getValue());
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof byte[]) {
                    values.put(key, (byte[]) value);
                } else {
                    values.put(key, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Fills every @Column field whose column the cursor holds. */
    void readFields(Model model, Cursor cursor) {
        try {
            for (Map.Entry<Field, String> entry : mColumns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getValue());
                if (index >= 0) {
                    Field field = entry.getKey();
                    field.set(model, readValue(field.getType(), cursor, index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** One field per column name (a subclass's field before its superclass's), the id left out. */
    private Map<Field, String> writtenColumns() {
        Map<Field, String> columns = new LinkedHashMap<Field, String>();
        Set<String> names = new HashSet<String>();
        names.add(mIdName.toLowerCase());
        for (Map.Entry<Field, String> entry : mColumns.entrySet()) {
            if (names.add(entry.getValue().toLowerCase())) {
                columns.put(entry.getKey(), entry.getValue());
            }
        }
        return columns;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Class<?> type, Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            // A primitive field gets its zero value.
            return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        } else {
            // A model: the row of its table with the stored id.
            TableInfo info = Cache.getTableInfo((Class<? extends Model>) type);
            return new Select().from(info.getType()).where(quote(info.getIdName()) + "=?", cursor.getLong(index))
                    .executeSingle();
        }
    }

    /** The column type of a field type, or null for a type that has no column. */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * A value as SQLite stores it: Long, Double, String, byte[] or null. Booleans are 1/0, dates
     * their milliseconds, enums their name and models their id.
     */
    public static Object toSqlValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) {
            return value;
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Model) {
            return ((Model) value).getId();
        }
        return value.toString();
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String join(List<String> names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            if (joined.length() > 0) {
                joined.append(", ");
            }
            joined.append(name);
        }
        return joined.toString();
    }
}
