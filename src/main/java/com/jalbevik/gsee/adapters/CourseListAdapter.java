/*
 * Binds course rows from a Cursor. newView inflates a row and tags it with a ViewHolder. bindView
 * then loads a CourseList from the current row and fills the image, title, teacher, price and a
 * status block. The status block branches on whether a first room start time exists, then on a
 * paid or free fee, then on class level, which chooses between a live start time and a video
 * badge.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.utils.DateUtil;

public class CourseListAdapter extends CursorAdapter {
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public CourseListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

    }

    @Override
    public void bindView(View view, Context arg1, Cursor cursor) {
        // The holder was attached as the tag in newView, so a recycled row reuses its bound views
        // instead of looking them up again.
        ViewHolder holder = (ViewHolder) view.getTag();

        CourseList course = new CourseList();
        course.loadFromCursor(cursor);

        String uri = course.getImgUrl();
        mImageLoader.displayImage(uri, holder.courseImageView);
        // Time, state and the video layout are set only when there is a first room start time.
        // Otherwise they are hidden, together with the user count.
        if (course.getFirstRoomStartTimeStr() != null) {
            holder.timeTV.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.mVideoCourseLayout.setVisibility(View.GONE);

            // A non-null, non-zero fee marks a paid course. Here the state shows 已购买 only when
            // paid status is 1, and the sign-up count is hidden.
            if (course.getTotalFee() != null && course.getTotalFee() != 0) {
                if (course.getPaidStatusStr() != null && course.getPaidStatusStr() == 1) {
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("已购买");
                } else {
                    holder.state.setVisibility(View.GONE);
                }
                holder.userCount.setVisibility(View.GONE);
            } else {
                // Free courses (fee null or 0) show 已报名 when the sign-up flag is 1, and show the
                // sign-up count whenever it is non-null; for example, 12 gives 报名人数：12.
                if (course.getIsSignupStr() == 1) {
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("已报名");
                } else {
                    holder.state.setVisibility(View.GONE);
                }
                if (course.getSignUserCountStr() != null) {
                    int signUsercount = course.getSignUserCountStr();
                    holder.userCount.setVisibility(View.VISIBLE);
                    holder.userCount.setText("报名人数：" + signUsercount);
                } else {
                    holder.userCount.setVisibility(View.GONE);
                }
            }
            //以服务器时间计算,判断是否为今日开课
            if ("1".equals(course.getClassLevel())) {
                // Both times are reduced to their yyyy-MM-dd text, so equal strings mean the first
                // room starts on the server's current day. The displayed time uses the MM月dd日
                // HH:mm form of the full start timestamp.
                String startTime = DateUtil.dateToString(DateUtil.StringToDate(course.getFirstRoomStartTimeStr(), "yyyy-MM-dd"), "yyyy-MM-dd");
                String serverTime = DateUtil.dateToString(DateUtil.StringToDate(course.getServerTimeStr(), "yyyy-MM-dd"), "yyyy-MM-dd");
                String detailsStartTime = DateUtil.dateToString(DateUtil.StringToDate(course.getFirstRoomStartTimeStr(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm");
                if (startTime.equals(serverTime)) {
                    holder.timeTV.setText("今日直播：" + detailsStartTime);
                } else {
                    holder.timeTV.setText("直播时间：" + detailsStartTime);
                }
            } else {
                // Any class level other than "1" hides the time and shows the video course layout
                // instead.
                holder.timeTV.setVisibility(View.GONE);
                holder.mVideoCourseLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.timeTV.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
            holder.userCount.setVisibility(View.GONE);
            holder.mVideoCourseLayout.setVisibility(View.GONE);
        }
        holder.title.setText(course.getName());
        holder.teacherTextView.setText("主讲老师：" + course.getTeacherNameStr());
        // The price text repeats the fee test: a paid course shows 免费试听 in blue and a free one
        // shows 免费 in green, both rendered from font tags by Html.fromHtml.
        if (course.getTotalFee() != null && course.getTotalFee() != 0) {
            String html = "课程价格：";
            Spanned spanned = Html.fromHtml(html + "<font color='#0000ff'>免费试听</font>");
            holder.totalFee.setText(spanned);

        } else {
            String html = "课程价格：";
            Spanned spanned = Html.fromHtml(html + "<font color='#009900'>免费</font>");
            holder.totalFee.setText(spanned);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_new_room_item, viewGroup, false);
        new ViewHolder(itemView);
        return itemView;
    }

    /**
     * bindView sets the visibility of timeTV, state, userCount and mVideoCourseLayout in every
     * branch, so a recycled row never keeps the previous course's visibility.
     */
    static class ViewHolder {
        @Bind(R.id.iv_course_img)
        ImageView courseImageView;
        @Bind(R.id.tv_name)
        TextView title;
        @Bind(R.id.tv_teacher)
        TextView teacherTextView;
        @Bind(R.id.tv_time)
        TextView timeTV;
        @Bind(R.id.baoming_state_tv)
        TextView state;
        @Bind(R.id.tv_user_count)
        TextView userCount;
        @Bind(R.id.tv_total_fee)
        TextView totalFee;
        @Bind(R.id.videoCourseLayout)
        RelativeLayout mVideoCourseLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
