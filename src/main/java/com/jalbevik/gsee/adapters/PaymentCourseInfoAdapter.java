/*
 * Lists class sessions for a paid course. Each row's icon comes from its pay type and paid flag.
 * Its time text comes from comparing the start and end times with the server time on the same row,
 * using the same rule as CourseInfoAdapter. Rows share the course-info row layout and keep a
 * ViewHolder in the view tag.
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

public class PaymentCourseInfoAdapter extends CursorAdapter{

    public PaymentCourseInfoAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        ClassItem classItem = new ClassItem();
        classItem.loadFromCursor(cursor);
        // Times are millisecond timestamps held as strings. A null or non-numeric one makes
        // Long.parseLong throw NumberFormatException.
        long startTime = Long.parseLong(classItem.getStartTime());
        long endTime = Long.parseLong(classItem.getEndTime());
        long serverTime = Long.parseLong(classItem.getServerTime());
        viewHolder.className.setText(classItem.getRoomTitle());
        final Date date = new Date(startTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

        // Pay type 0 shows the enter icon whatever the paid flag says. For other pay types, a paid
        // flag of 0 shows the pay icon and 1 the enter icon.
        if (classItem.getPayType() == 0) {//免费
            viewHolder.classState.setImageResource(R.drawable.enter_icon);
        } else if (classItem.getPaidFlagStr() == 0) {//未购买 付款
            viewHolder.classState.setImageResource(R.drawable.unpay_icon);
        } else if (classItem.getPaidFlagStr() == 1) {//已经购买
            viewHolder.classState.setImageResource(R.drawable.enter_icon);
        }

        // An equal start or end time counts as live. The three tests cover every ordering: start
        // 1000, end 2000 and server 2500 give the ended text.
        if(startTime > serverTime) {
            viewHolder.classTime.setText("直播时间：" + sdf.format(date));
        }else if(startTime <= serverTime && endTime >= serverTime){
            viewHolder.classTime.setText("正在上课");
        } else if (serverTime > endTime) {
            viewHolder.classTime.setText("课程已结束");
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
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
