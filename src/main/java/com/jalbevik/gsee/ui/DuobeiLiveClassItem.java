/*
 * Builds a vertical row in code: a title, an info line and a 1-pixel divider. setData fills the
 * texts and hides the divider on the last row.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevik.gsee.model.response.ClassRoom;

/**
 * 今日直播课列表中的一行：课程名、上课时间和老师，最后一行下面没有分割线。
 */
public class DuobeiLiveClassItem extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvInfo;
    private View mDivider;

    public DuobeiLiveClassItem(Context context) {
        super(context);
        init(context);
    }

    public DuobeiLiveClassItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 12dp converted to pixels. Example: density 2.0 gives 24 px; the cast truncates
        // fractions.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setPadding(padding, padding, padding, 0);
        addView(mTvTitle);
        mTvInfo = new TextView(context);
        mTvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvInfo.setTextColor(Color.parseColor("#999999"));
        // The info line gets half the padding on top, so it sits closer to the title.
        mTvInfo.setPadding(padding, padding / 2, padding, padding);
        addView(mTvInfo);
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider height is 1 pixel, not 1 dp, so it stays a hairline on every screen density.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * @param index 在今日课程中的序号
     * @param count 今日课程总数
     */
    public void setData(ClassRoom classRoom, int index, int count) {
        mTvTitle.setText(classRoom.getRoomTitle());
        StringBuilder info = new StringBuilder("今日直播 ");
        // A null start time adds nothing after the prefix. A null end time skips the " - " part,
        // and a null teacher name skips the trailing part.
        info.append(classRoom.getStartTime() == null ? "" : classRoom.getStartTime());
        if (classRoom.getEndTime() != null) {
            info.append(" - ").append(classRoom.getEndTime());
        }
        if (classRoom.getTeacherName() != null) {
            info.append("  ").append(classRoom.getTeacherName());
        }
        mTvInfo.setText(info);
        // Example: with count 3, indexes 0 and 1 show the divider and index 2 hides it. Any index
        // at or above count - 1 hides it.
        mDivider.setVisibility(index < count - 1 ? View.VISIBLE : View.GONE);
    }
}
