/*
 * Lists package courses in ListView rows, showing each course's image, name, teacher and start
 * time. Row views are reused through a CourseViewHolder kept in the view's tag, and every call
 * rebinds all four fields from the PackageCourseInfo at that position.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.PackageCourseInfo;
import com.jalbevik.gsee.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class PackageCourseAdapter extends BaseAdapter {

    private ArrayList<PackageCourseInfo> packages;
    private Context context;
    private ImageLoader imageLoader;

    public PackageCourseAdapter(Context context,
            ArrayList<PackageCourseInfo> packages) {
        this.context = context;
        this.packages = packages;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder viewHolder;
        // Only a fresh row inflates its layout and looks up its views; a recycled row reuses the
        // holder and skips findViewById.
        if (convertView == null) {
            viewHolder = new CourseViewHolder();
            convertView = View.inflate(context,
                    R.layout.layout_order_info_item, null);
            viewHolder.courseImage = (ImageView) convertView
                    .findViewById(R.id.iv_course_img);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.teacherView = (TextView) convertView
                    .findViewById(R.id.tv_teacher);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CourseViewHolder) convertView.getTag();
        }

        PackageCourseInfo packageCourseInfo = packages.get(position);

        // The start time string is parsed in year-month-day form and then reformatted with Chinese
        // year, month and day markers for display.
        Date startTime = TimeUtils.parseDate(
                packageCourseInfo.getStartTimeStr(), "yyyy-MM-dd");
        String startTimeStr = TimeUtils.formatDate(startTime,
                "yyyy年MM月dd日");
        // The image address joins a base from Constants.url with the course's relative image path.
        String iv_course_img_url = com.jalbevik.gsee.constants.Constants.url("http://www.lessons.example/chatDirectory")
                + packageCourseInfo.getImgUrl();
        // ImageLoader loads the image asynchronously. Calling it on every bind points a recycled
        // row's ImageView at this course's image.
        imageLoader.displayImage(iv_course_img_url, viewHolder.courseImage);

        viewHolder.nameView.setText(packageCourseInfo.getName());
        // The teacher and time texts carry fixed label prefixes before their values.
        viewHolder.teacherView.setText("主讲老师:"
                + packageCourseInfo.getTeacherNameStr());
        viewHolder.timeView.setText("直播时间:" + startTimeStr);

        return convertView;
    }

    static class CourseViewHolder {
        ImageView courseImage;
        TextView nameView;
        TextView teacherView;
        TextView timeView;
    }

}
