// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.content.ContentProvider;

/**
 * A row of the table its class names with @Table; its @Column fields are the columns.
 * The id is transient so that Gson neither writes it nor mixes it up with a field of the model.
 */
public abstract class Model {
    private transient Long mId;

    public Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it once it has an id. Returns the id, -1 if the insert wrote no row. */
    public Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        String table = TableInfo.quote(info.getTableName());
        if (mId == null) {
            // A model without columns is a row of its id alone.
            long id = db.insert(table, TableInfo.quote(info.getIdName()), info.toContentValues(this));
            if (id == -1) {
                return id;
            }
            mId = id;
        } else {
            db.update(table, info.toContentValues(this), TableInfo.quote(info.getIdName()) + "=?",
                    new String[]{mId.toString()});
        }
        notifyChange();
        return mId;
    }

    /** Inserts the row as a new one, whether or not it was saved before. */
    public Long insert() {
        mId = null;
        return save();
    }

    /** Saves every model of the list in one transaction. */
    public static <T extends Model> void bulkSave(Class<T> type, java.util.List<? extends T> models) {
        if (models == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(TableInfo.quote(info.getTableName()), TableInfo.quote(info.getIdName()) + "=?",
                new String[]{mId.toString()});
        mId = null;
        notifyChange();
    }

    /** Fills the id and the @Column fields from the columns of the cursor's current row. */
    public void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0) {
            mId = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
        }
        info.readFields(this, cursor);
    }

    private void notifyChange() {
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(getClass(), null), null);
    }

    /** Two models are equal when they are rows of the same table with the same id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Model) || mId == null) {
            return false;
        }
        Model other = (Model) o;
        return mId.equals(other.mId) && Cache.getTableInfo(getClass()).getTableName()
                .equalsIgnoreCase(Cache.getTableInfo(other.getClass()).getTableName());
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this)
                : 31 * Cache.getTableInfo(getClass()).getTableName().toLowerCase().hashCode() + mId.hashCode();
    }
}
