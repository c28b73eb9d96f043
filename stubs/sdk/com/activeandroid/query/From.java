// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.content.ContentProvider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a Select or a Delete, with its WHERE (values bound to the ?s), GROUP BY and
 * ORDER BY.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** A further where() is joined to the earlier ones with AND. */
    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        Collections.addAll(mArgs, args);
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return execute(true);
    }

    /**
     * A Select returns its rows as models. A Delete returns null; with notify it tells the
     * observers of the table's content URI (the app's CursorLoaders) of the change.
     */
    public <T extends Model> List<T> execute(boolean notify) {
        TableInfo info = Cache.getTableInfo(mType);
        if (mDelete) {
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(TableInfo.quote(info.getTableName()));
            if (mWhere.length() > 0) {
                sql.append(" WHERE ").append(mWhere);
            }
            Cache.openDatabase().execSQL(sql.toString(), sqlArgs(mArgs));
            if (notify) {
                Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(mType, null), null);
            }
            return null;
        }
        return query(info, null);
    }

    /** The first row of a Select, or null if none matches. */
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        List<T> rows = query(Cache.getTableInfo(mType), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(TableInfo info, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.quote(info.getTableName()));
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = rawQuery(sql.toString(), sqlArgs(mArgs));
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a new instance here; ActiveAndroid first looks for the instance
                // it has cached for that id and reloads that one.
                T row = (T) newInstance(mType);
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + type.getName(), e);
        }
    }

    static Object[] sqlArgs(List<Object> args) {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = TableInfo.toSqlValue(args.get(i));
        }
        return values;
    }

    /** A query whose arguments are bound with their own types (numbers as numbers, null as NULL). */
    private static Cursor rawQuery(String sql, final Object[] args) {
        // Each argument is bound with its own type here, and null is bound as NULL; ActiveAndroid
        // passes the arguments to the query as strings.
        return Cache.openDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    Object value = args[i];
                    if (value == null) {
                        query.bindNull(i + 1);
                    } else if (value instanceof Long) {
                        query.bindLong(i + 1, (Long) value);
                    } else if (value instanceof Double) {
                        query.bindDouble(i + 1, (Double) value);
                    } else if (value instanceof byte[]) {
                        query.bindBlob(i + 1, (byte[]) value);
                    } else {
                        query.bindString(i + 1, (String) value);
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }
}
