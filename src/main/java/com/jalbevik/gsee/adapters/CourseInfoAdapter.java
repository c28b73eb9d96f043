/*
 * Lists class sessions from a cursor, each showing its title plus a state icon and text. The state
 * is chosen by comparing the session's start and end times with the server time stored on the same
 * row. Because that server time comes from the row, the state does not follow the phone's clock.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ClassItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CourseInfoAdapter extends CursorAdapter{

    public CourseInfoAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        ClassItem classItem = new ClassItem();
        classItem.loadFromCursor(cursor);
        // All three times are millisecond timestamps held as strings. Long.parseLong throws
        // NumberFormatException if any is null or not a number, so every row must carry all three.
        long startTime = Long.parseLong(classItem.getStartTime());
        long endTime = Long.parseLong(classItem.getEndTime());
        long serverTime = Long.parseLong(classItem.getServerTime());
        viewHolder.className.setText(classItem.getRoomTitle());
        final Date date = new Date(startTime);
        // Shows month and day plus 24-hour time, using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

        // The three branches cover every ordering of the times. With start 1000 and end 2000, a
        // server time of 1500 means live, 500 means not started, and 2500 means ended. A server
        // time equal to start or end counts as live.
        if (startTime > serverTime) {//尚未开课
            viewHolder.classState.setImageResource(R.drawable.unplay_btn);
            viewHolder.classTime.setText("直播时间：" + sdf.format(date));
        } else if (startTime <= serverTime && endTime >= serverTime) {//正在上课
            viewHolder.classState.setImageResource(R.drawable.playing_btn);
            viewHolder.classTime.setText("正在上课");
        } else if (serverTime > endTime) {//下课
            viewHolder.classState.setImageResource(R.drawable.review_btn);
            viewHolder.classTime.setText("课程已结束");
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_course_info_item, null);
        new ViewHolder(view);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.class_name_tv)
        TextView className;
        @Bind(R.id.class_state_iv)
        ImageView classState;
        @Bind(R.id.class_time_tv)
        TextView classTime;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }


}
