// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical box: a header line, shown only while pulling or refreshing, above the refreshable
 * view. Pulling down while the view is at its top, past the header's height, and letting go
 * starts a refresh: the listener is called and the header stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setMinHeight(pullDistance);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its very top, so a downward pull means refresh.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh from code, as a pull would.
     */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev);
            default:
                break;
        }
        return false;
    }

    /**
     * Gets the gestures the refreshable view leaves: from the move that starts a pull, or from
     * the down that no child took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev)) {
                    headerView.setText(dy >= pullDistance ? "松开刷新" : "下拉刷新");
                    headerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (dy >= pullDistance) {
                        setRefreshing();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    headerView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A pull starts when, not refreshing, the finger moves down more than the touch slop and more
     * than sideways while the refreshable view is at its top.
     */
    private boolean startPull(MotionEvent ev) {
        if (!pulling) {
            float dy = ev.getY() - downY;
            pulling = !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPull();
        }
        return pulling;
    }
}
