/*
 * Shows courses read from a cursor, each with a cover image, title, teacher names and a start-date
 * line. Each bind loads a CourseList from the current row, builds the image address from a base
 * given by Constants.url plus the course's image path, and asks the shared ImageLoader to display
 * it. The first room's start time string is parsed as a yyyy-MM-dd date and shown in two Chinese
 * date formats. Row views carry a ViewHolder in their tag, set in newView.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.utils.DateUtil;

import java.util.Date;

public class BaoMingListAdapter extends CursorAdapter {


    private ImageLoader mImageLoader;

    public BaoMingListAdapter(Context context, Cursor c) {
        super(context, c);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        CourseList course = new CourseList();
        course.loadFromCursor(cursor);

        // The course's image path is appended as-is to the base address, so it must already fit
        // directly after it.
        String uri = Constants.url("http://203.0.113.10/chatDirectory") + course.getImgUrl();
        mImageLoader.displayImage(uri, viewHolder.courseImageView);

        //设置课程日期显示
        Date date = DateUtil.StringToDate(course.getFirstRoomStartTimeStr(), "yyyy-MM-dd");
        // The one parsed date is formatted twice. The long pattern includes the year, the short
        // one only month and day, and the label joins them with a dash.
        String formatDate = DateUtil.dateToString(date, "yyyy年MM月dd日");
        String shortDate = DateUtil.dateToString(date, "MM月dd日");
        viewHolder.timeTV.setText("开课时间：" + formatDate + "-" + shortDate);
        viewHolder.title.setText(course.getName());
        viewHolder.teacherTextView.setText(course.getTeacherNameStr());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_new_room_item, null);
        new ViewHolder(view);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.room_item)
        LinearLayout roomItem;
        @Bind(R.id.iv_course_img)
        ImageView courseImageView;
        @Bind(R.id.tv_name)
        TextView title;
        @Bind(R.id.tv_teacher)
        TextView teacherTextView;
        @Bind(R.id.tv_time)
        TextView timeTV;

        /**
         * Binds the annotated views by id, then stores the holder in the tag that bindView reads
         * back.
         */
        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }


    }

}
