/*
 * ViewPager that pages itself with delayed messages on a Handler. startAutoScroll posts the first
 * message, and each handled message turns one page and posts the next one interval later. A
 * touch-down pauses scrolling and the matching up or cancel restarts it. Detaching from the window
 * drops any pending message.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，
 * cycle 为 true 时最后一页之后回到第一页。手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int MSG_SCROLL = 0;

    private long interval = 1500;
    private boolean cycle = true;
    private boolean autoScroll = false;
    /**
     * Set only when a touch paused scrolling, so lifting the finger restarts scrolling only if it
     * was running before.
     */
    private boolean stopByTouch = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && autoScroll) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始自动轮播，第一次翻页在 delayTimeInMills 毫秒之后
     */
    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one pending scroll, so repeated startAutoScroll calls do
        // not speed up paging.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count;
        // With zero or one page there is nothing to turn, but handleMessage still posts the next
        // tick.
        if (adapter == null || (count = adapter.getCount()) <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (cycle) {
                // Example: with 3 pages and page 2 showing, next is 3, so the pager jumps back to
                // 0 without animation; with cycle false it stays on the last page.
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stopByTouch) {
            stopByTouch = false;
            // Scrolling restarts after a full interval, not at once.
            startAutoScroll((int) interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays set here, but nothing posts again until startAutoScroll is called.
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }
}
