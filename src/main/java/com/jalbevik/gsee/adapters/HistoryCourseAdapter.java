/*
 * Shows class sessions as numbered items and highlights the one whose position was last passed to
 * setSelection. bindView writes each row's 1-based number, then picks the text colour and
 * background by comparing the cursor position with the stored selection. setSelection only stores
 * the value, so the highlight moves once the list rebinds its rows.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ClassItem;

public class HistoryCourseAdapter extends CursorAdapter {

    /**
     * -1 matches no cursor position, so no row is highlighted until setSelection is called.
     */
    private int selectedPosition = -1;

    public HistoryCourseAdapter(Context context, Cursor c) {
        super(context, c);
    }

    //标识选择的Item
    public void setSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ClassItem classItem = new ClassItem();
        classItem.loadFromCursor(cursor);

        // The label is the position plus one, so the first row reads "1".
        viewHolder.classListItem.setText("" + (cursor.getPosition() + 1));

        // The selected row takes the colour resource and its own background. Every other row gets
        // white text and the other background, so recycled views never keep a stale highlight.
        if (selectedPosition == cursor.getPosition()) {
            viewHolder.classListItem.setTextColor(mContext.getResources().getColor(R.color.class_issue_press_color));
            viewHolder.classListItem.setBackgroundResource(R.drawable.class_list_unpress_bg);
        } else {
            viewHolder.classListItem.setTextColor(Color.WHITE);
            viewHolder.classListItem.setBackgroundResource(R.drawable.class_list_press_bg);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_history_class_item, null);
        new ViewHolder(view);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.class_list_item)
        TextView classListItem;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }

    }


}
