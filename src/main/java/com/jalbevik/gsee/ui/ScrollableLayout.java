/*
 * Steals vertical drags from its children only while the header still needs to move, then scrolls
 * itself through scrollTo, which clamps to 0..mMaxY and reports changes. A release above fling
 * velocity hands off to a Scroller that computeScroll drives frame by frame. The stretched height
 * set in onMeasure is what lets the content fill the screen once the header is gone.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 第一个子 view 是头部的纵向布局：向上拖动时先把头部整个滚出去，再交给下面的列表；
 * 列表回到顶部后向下拖动又把头部拉回来。其余子 view 的总高度等于本布局可见的高度。
 * 当前列表由 getHelper() 设置。
 */
public class ScrollableLayout extends LinearLayout {
    /**
     * Its container is set from outside through getHelper, and its isTop is checked when deciding
     * whether a downward drag pulls the header back.
     */
    private final ScrollHelper mHelper = new ScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;

    /**
     * Header height measured in onMeasure; it is the maximum scrollY.
     */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is measured with an unspecified height, so mMaxY is its full natural height.
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            mMaxY = header.getMeasuredHeight();
        }
        // Example: a visible height of 800 and a header of 300 make this layout 1100 tall, so
        // after scrolling 300 the remaining children fill exactly 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                // A new touch stops any running fling, so the content stays under the finger.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = ev.getY() - mDownY;
                // Only vertical moves past the touch slop that are more vertical than horizontal
                // are considered; horizontal swipes stay with the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx) {
                    // 手指上移且头部未收起，或手指下移、头部未完全显示且列表已在顶部
                    boolean up = dy < 0 && getScrollY() < mMaxY;
                    boolean down = dy > 0 && getScrollY() > 0 && mHelper.isTop();
                    if (up || down) {
                        // Resets the reference point, so the first move handled by onTouchEvent
                        // does not jump by the slop distance.
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Obtained lazily on the first event and released on UP or CANCEL.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger moving up by 10 px gives scrollBy(0, 10), scrolling the header away.
                // scrollBy goes through the clamped scrollTo below.
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    // Negated because an upward finger gives a negative velocity but should
                    // increase scrollY. The fling is bounded to 0..mMaxY.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxY);
                    invalidate();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by both UP, through the fall-through, and CANCEL, so the tracker is
                // always released at the end of a gesture.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each fling frame moves to the Scroller's current y and requests
        // another frame until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with mMaxY 300, y -20 becomes 0 and y 500 becomes 300. The listener fires only
        // when the clamped value actually changes.
        int scrollY = Math.max(0, Math.min(y, mMaxY));
        if (scrollY != getScrollY()) {
            super.scrollTo(x, scrollY);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(scrollY, mMaxY);
            }
        }
    }

    public interface OnScrollListener {
        /**
         * @param currentY 头部已滚出的高度
         * @param maxY     头部高度
         */
        void onScroll(int currentY, int maxY);
    }
}
