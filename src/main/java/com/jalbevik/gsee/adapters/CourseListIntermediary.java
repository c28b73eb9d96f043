/*
 * Turns a list of Course objects into item_course rows for a RecyclerView through the ItemAdapter
 * interface. onCreateViewHolder inflates a row and wraps it in a CourseListHolder, whose
 * constructor binds the view fields. onBindViewHolder then fills those fields from the course at
 * that position: it loads the image, shows the dividers and bubble, and picks an icon and count
 * text by class level. For class levels "1", "2" and "4" the count shows sign-ups and buyingTime
 * is hidden. For "3" it shows the sign-up limit and buy status. A click listener opens a screen
 * chosen by class level and records a matching tracking event. The course list is read live, so
 * changes show only after the caller notifies the RecyclerView.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ClassRoomListActivity;
import com.jalbevik.gsee.activities.TencentCourseActivity1;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.List;

/**
 * Course list intermediary.
 */
public class CourseListIntermediary implements ItemAdapter {

    /**
     * Used to inflate rows, to start activities from row clicks and as the argument to every
     * tracking call.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so the count and lookups always reflect the caller's current
     * list.
     */
    private List<Course> courses;
    private LayoutInflater inflater;
    /**
     * Shared image loader singleton; displayImage needs it to have been initialised with a
     * configuration first.
     */
    private ImageLoader imageLoader;

    /**
     * The inflater and loader are obtained once here rather than on every bind.
     */
    public CourseListIntermediary(Context context, List<Course> courses, int type) {
        this.context = context;
        this.courses = courses;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach=false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = inflater.inflate(R.layout.item_course, viewGroup, false);
        return new CourseListHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Declared final so the click listener created below captures this row's course.
        final Course course = courses.get(i);
        imageLoader.displayImage(course.getImgUrl(), ((CourseListHolder) viewHolder).courseImg);
        // Only position 0 shows the top divider, so the list has a single top border. Both
        // branches set visibility because a recycled holder keeps whatever the previous row left.
        if (i == 0) {
            ((CourseListHolder) viewHolder).topDivider.setVisibility(View.VISIBLE);
        } else {
            ((CourseListHolder) viewHolder).topDivider.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing bubble hides the label.
        if (!TextUtils.isEmpty(course.getCourseBubble())) {
            ((CourseListHolder) viewHolder).bubble.setVisibility(View.VISIBLE);
            ((CourseListHolder) viewHolder).bubble.setText(course.getCourseBubble());
        } else {
            ((CourseListHolder) viewHolder).bubble.setVisibility(View.GONE);
        }
        //课程类型
        if ("1".equals(course.getClassLevel())){
            ((CourseListHolder) viewHolder).mIvCourseType.setImageResource(R.drawable.icon_audio_course);
            ((CourseListHolder) viewHolder).countLimit.setText("已有" + course.getSignUpUserCount() + "人报名");
            ((CourseListHolder) viewHolder).buyingTime.setVisibility(View.INVISIBLE);

        }else if ("2".equals(course.getClassLevel())){
            ((CourseListHolder) viewHolder).mIvCourseType.setImageResource(R.drawable.icon_video_course);
            ((CourseListHolder) viewHolder).countLimit.setText("已有" + course.getSignUpUserCount() + "人报名");
            ((CourseListHolder) viewHolder).buyingTime.setVisibility(View.INVISIBLE);

        }else if ("3".equals(course.getClassLevel())){
            ((CourseListHolder) viewHolder).mIvCourseType.setImageResource(R.drawable.icon_tencent_course);
            ((CourseListHolder) viewHolder).countLimit.setText("限额" + course.getSignUpUserLimit() + "人");
            ((CourseListHolder) viewHolder).buyingTime.setVisibility(View.VISIBLE);
            ((CourseListHolder) viewHolder).buyingTime.setText(course.getBuyButtonStatus());

        }else if("4".equals(course.getClassLevel())){
            ((CourseListHolder) viewHolder).mIvCourseType.setImageResource(R.drawable.icon_plan_course);
            ((CourseListHolder) viewHolder).countLimit.setText("已有" + course.getSignUpUserCount() + "人报名");
            ((CourseListHolder) viewHolder).buyingTime.setVisibility(View.INVISIBLE);

        }

        // The check is a string comparison, so only exactly "0" gives the free label. For example,
        // "0" shows the free text, while "0.00" or "99" show "￥0.00" and "￥99".
        if ("0".equals(course.getTotalFee())) {
            ((CourseListHolder) viewHolder).totalFee.setText("免费");
        } else {
            ((CourseListHolder) viewHolder).totalFee.setText("￥" + course.getTotalFee());
        }
        // The original price is shown struck through. For example, fee "199" gives "￥199", and the
        // span runs from index 0 to 4, covering the whole text.
        String string = "￥" + course.getFee();
        SpannableString spannableString = new SpannableString(string);
        StrikethroughSpan strikethroughSpan1 = new StrikethroughSpan();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its ends.
        spannableString.setSpan(strikethroughSpan1, 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((CourseListHolder) viewHolder).fee.setText(spannableString);
        ((CourseListHolder) viewHolder).courseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent starts without a target; the class is set below according to the
                // course's class level.
                Intent intent = new Intent();
                // Class level "3" opens TencentCourseActivity1 with the link tracking event. Every
                // other level opens ClassRoomListActivity.
                if ("3".equals(course.getClassLevel())){
                    intent.setClass(context, TencentCourseActivity1.class);
                    EventTracker.trackEnterLink(context);
                } else {
                    intent.setClass(context, ClassRoomListActivity.class);
                    // Only levels "1", "2" and "4" record an event; any other level opens the
                    // classroom list without tracking.
                    if( "1".equals(course.getClassLevel())){
                        EventTracker.trackEnterListen(context);
                    }else if("2".equals(course.getClassLevel())){
                        EventTracker.trackEnterVideo(context);
                    }else if("4".equals(course.getClassLevel())){
                        EventTracker.trackEnterPlan(context);
                    }
                }
                // Appending "" turns the id into a String, so the receiving screen reads courseId
                // as a string extra.
                intent.putExtra("courseId", course.getCourseId() + "");
                intent.putExtra("type", course.getType());
                // Passes the class level through so the opened screen can branch on the same
                // value.
                intent.putExtra("courseType",course.getClassLevel());
                context.startActivity(intent);
            }
        });
    }

    /**
     * A single row layout means every holder can be reused for any position.
     */
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

     /**
      * Fields are package-private so the binder class in this package can assign them directly.
      */
     static class CourseListHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_course_img)
        ImageView courseImg;
        @Bind(R.id.tv_bubble)
        TextView bubble;
        @Bind(R.id.count_limit)
        TextView countLimit;
        @Bind(R.id.fee)
        TextView fee;
        @Bind(R.id.total_fee)
        TextView totalFee;
        @Bind(R.id.buying_time)
        TextView buyingTime;
         @Bind(R.id.iv_course_type)
        ImageView mIvCourseType;
        @Bind(R.id.ll_course_item)
        LinearLayout courseItem;
        @Bind(R.id.top_divider)
         View topDivider;
        @Bind(R.id.bottom_divider)
         View bottomDivider;

        public CourseListHolder(View itemView) {
            super(itemView);
            // Fills every @Bind field from itemView; onBindViewHolder relies on them being set
            // here.
            ButterKnife.bind(this,itemView);
        }
    }
}
