/*
 * Adapts a Filter to a cursor source. performFiltering asks the callback for a cursor that matches
 * the constraint, and publishResults passes any new cursor back to the callback to swap in. Filter
 * runs performFiltering on a worker thread and publishResults on the UI thread, so the query runs
 * off the UI thread while the swap happens on it.
 */
package com.jalbevik.gsee.adapters;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    FilterCallback callback;

    CursorFilter(FilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callback.convertToString((Cursor) resultValue);
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = callback.runQuery(constraint);

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
            FilterResults results) {
        Cursor oldCursor = callback.getCursor();

        // A null result, or the cursor already shown, leaves the adapter unchanged, so a query
        // that yields nothing keeps the old rows.
        if (results.values != null && results.values != oldCursor) {
            callback.changeCursor((Cursor) results.values);
        }
    }

    interface FilterCallback {
        Cursor getCursor();

        Cursor runQuery(CharSequence constraint);

        CharSequence convertToString(Cursor cursor);

        void changeCursor(Cursor cursor);

    }
}
