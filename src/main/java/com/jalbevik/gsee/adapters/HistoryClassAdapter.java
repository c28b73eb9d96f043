/*
 * Adapts a Cursor to a RecyclerView through CursorRecyclerAdapter, which receives the cursor in
 * the constructor. The context is kept for inflating layouts such as
 * layout_history_class_header_view. It declares two holder types: a header holder and an item
 * holder for timeline rows.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class HistoryClassAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;

    public HistoryClassAdapter(Context context,Cursor cursor) {
        super(cursor);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {

    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.layout_history_class_header_view, parent, false);
        return null;
    }


    /**
     * Has no injected fields, so bind binds nothing here.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife fills each field from the given view in the constructor, so the ids headLine,
     * footLine, class_time, study_progress and play_btn must all exist in the layout used for an
     * item.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.headLine)
        View headLine;
        @Bind(R.id.footLine)
        View footLine;
        @Bind(R.id.class_time)
        TextView classTime;
        @Bind(R.id.study_progress)
        TextView studyProgress;
        @Bind(R.id.play_btn)
        ImageView playBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
