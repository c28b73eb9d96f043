/*
 * Backs a RecyclerView with a database Cursor that must have an _id column. The cursor set at
 * construction or by swapCursor is watched by two observers. A content observer calls the
 * onContentChanged hook, and a data set observer refreshes or clears the list when the cursor is
 * requeried or invalidated. mDataValid gates getItemCount, getItemId and onBindViewHolder;
 * onBindViewHolder moves the cursor to the row before the subclass binds it. Filtering goes
 * through CursorFilter, which calls runQuery and then changeCursor.
 */
package com.jalbevik.gsee.adapters;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable,
        CursorFilter.FilterCallback {

    protected Cursor mCursor;
    protected boolean mDataValid;
    private CursorFilter filter;

    private FilterQueryProvider filterQueryProvider;

    private CursorContentObserver changeObserver;

    private DataSetObserver dataSetObserver;

    private int idColumn;

    public CursorRecyclerAdapter(Cursor c) {
        setCursor(c);
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Without a FilterQueryProvider the current cursor comes back, so CursorFilter sees the same
     * cursor and makes no change.
     */
    public Cursor runQuery(CharSequence constraint) {
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        }

        return mCursor;
    }

    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor);

    protected void onContentChanged() {
    }

    /**
     * Unlike swapCursor, this closes the replaced cursor. A null return, which happens when the
     * same cursor is passed again, means nothing is closed.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    void setCursor(Cursor c) {
        boolean cursorPresent = c != null;
        mCursor = c;
        mDataValid = cursorPresent;
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _id column;
        // getItemId reads rows through this index.
        idColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;

        // The observers are created even for a null cursor, so a later swapCursor has them ready
        // to register.
        changeObserver = new CursorContentObserver();

        dataSetObserver = new CursorDataSetObserver();
        if (cursorPresent) {
            if (changeObserver != null) {
                c.registerContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same cursor keeps changeCursor from closing the cursor still in
        // use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            if (changeObserver != null)
                oldCursor.unregisterContentObserver(changeObserver);

            if (dataSetObserver != null)
                oldCursor.unregisterDataSetObserver(dataSetObserver);
        }

        // Counted before mCursor changes, because after the swap getItemCount reports the new
        // cursor. For example, a 12-row cursor swapped for null removes rows 0 to 11.
        int oldCount = getItemCount();
        mCursor = newCursor;
        if (newCursor != null) {
            if (changeObserver != null) {
                newCursor.registerContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                newCursor.registerDataSetObserver(dataSetObserver);
            }
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            mDataValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            mDataValid = false;
            notifyItemRangeRemoved(0, oldCount);
        }

        // The old cursor is returned still open, and the caller must close it.
        return oldCursor;

    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no valid cursor or the position is out of range.
        if (mDataValid && mCursor != null) {
            if (mCursor.moveToPosition(position)) {
                return mCursor.getLong(idColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {
        if (!mDataValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        // The subclass reads the current row, so the cursor must sit at position i before the
        // callback.
        if (!mCursor.moveToPosition(i)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + i);
        }

        onBindViewHolderCursor(vh, mCursor);
    }

    private class CursorContentObserver extends ContentObserver {

        public CursorContentObserver() {
            // new Handler() binds to the looper of the constructing thread, so the adapter must be
            // built on a thread with a Looper, and onChange is delivered there.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class CursorDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // getItemCount reports 0 from here until onChanged, so the rows are counted first.
            int count = getItemCount();
            mDataValid = false;
            notifyItemRangeRemoved(0, count);
        }
    }

}
