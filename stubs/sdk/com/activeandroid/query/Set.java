// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SET and WHERE of an Update; the values are bound to the ?s, those of SET first.
 */
public final class Set {
    private final Class<? extends Model> mType;
    private final String mSet;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();

    Set(Class<? extends Model> type, String set, Object... args) {
        mType = type;
        mSet = set;
        Collections.addAll(mArgs, args);
    }

    /** A further where() is joined to the earlier ones with AND. */
    public Set where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        Collections.addAll(mArgs, args);
        return this;
    }

    public void execute() {
        execute(true);
    }

    /** With notify the observers of the table's content URI (the app's CursorLoaders) are told of the change. */
    public void execute(boolean notify) {
        TableInfo info = Cache.getTableInfo(mType);
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.quote(info.getTableName()))
                .append(" SET ").append(mSet);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        Cache.openDatabase().execSQL(sql.toString(), From.sqlArgs(mArgs));
        if (notify) {
            Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(mType, null), null);
        }
    }
}
