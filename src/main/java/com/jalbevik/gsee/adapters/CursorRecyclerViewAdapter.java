package com.jalbevik.gsee.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * CursorRecyclerAdapter whose subclasses bind each row in bindView. The cursor is already moved to
 * the row being bound.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter<VH> {

    public CursorRecyclerViewAdapter(Cursor cursor) {
        super(cursor);
    }

    public abstract void bindView(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolderCursor(VH holder, Cursor cursor) {
        bindView(holder, cursor);
    }
}
