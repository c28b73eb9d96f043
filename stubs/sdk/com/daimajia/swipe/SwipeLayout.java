// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this project.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that slides open sideways. The last child is the surface; the bottom view (the child
 * before it, or the view given to addDrag) lies under it at the drag edge and shows when the
 * surface is moved aside by its own width. A horizontal drag moves the surface; on release it
 * settles open when dragged past half of the bottom view, closed otherwise.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Only Left and Right here; the library's DragEdge also has Top and Bottom, which this stub
     * cannot lay out or drag.
     */
    public enum DragEdge {
        Left, Right
    }

    /**
     * The library's SwipeListener also declares onUpdate and onHandRelease; this stub declares and
     * calls only these four callbacks.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }

    private enum State {
        CLOSED, MOVING, OPENED
    }

    private static final int SETTLE_DURATION = 200;

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> layoutListeners = new ArrayList<>();
    private DragEdge dragEdge = DragEdge.Right;
    private View bottomView;
    private State state = State.CLOSED;

    private final int touchSlop;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnLayout listener) {
        layoutListeners.add(listener);
    }

    /**
     * Makes child the view shown when the surface is dragged away from edge.
     */
    public void addDrag(DragEdge edge, View child) {
        dragEdge = edge;
        bottomView = child;
        requestLayout();
    }

    public void open(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        State before = state;
        if (notify && before == State.CLOSED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartOpen(this);
            }
        }
        state = State.OPENED;
        moveSurface(surface, getOpenTranslation(), smooth);
        if (notify && before != State.OPENED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        State before = state;
        if (notify && before == State.OPENED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartClose(this);
            }
        }
        state = State.CLOSED;
        moveSurface(surface, 0, smooth);
        if (notify && before != State.CLOSED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onClose(this);
            }
        }
    }

    private View getSurfaceView() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    private View getBottomView() {
        if (bottomView != null) {
            return bottomView;
        }
        int count = getChildCount();
        return count < 2 ? null : getChildAt(count - 2);
    }

    private float getOpenTranslation() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return dragEdge == DragEdge.Right ? -bottom.getWidth() : bottom.getWidth();
    }

    private void moveSurface(View surface, float translation, boolean smooth) {
        surface.animate().cancel();
        if (smooth && isShown()) {
            surface.animate().translationX(translation).setDuration(SETTLE_DURATION).start();
        } else {
            surface.setTranslationX(translation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = getBottomView();
        if (under != null) {
            int width = under.getMeasuredWidth();
            if (dragEdge == DragEdge.Right) {
                int end = getWidth() - getPaddingRight();
                under.layout(end - width, under.getTop(), end, under.getBottom());
            } else {
                int start = getPaddingLeft();
                under.layout(start, under.getTop(), start + width, under.getBottom());
            }
        }
        View surface = getSurfaceView();
        if (surface != null && !dragging) {
            surface.animate().cancel();
            surface.setTranslationX(state == State.OPENED ? getOpenTranslation() : 0);
        }
        for (OnLayout l : new ArrayList<>(layoutListeners)) {
            l.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    getSurfaceView().setTranslationX(clamp(startTranslation + ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    float open = getOpenTranslation();
                    if (open != 0 && Math.abs(getSurfaceView().getTranslationX()) > Math.abs(open) / 2) {
                        open(true, true);
                    } else {
                        close(true, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Starts a drag once the finger has moved sideways more than the touch slop and more than it
     * moved up or down.
     */
    private boolean startDrag(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || getBottomView() == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        dragging = true;
        surface.animate().cancel();
        startTranslation = surface.getTranslationX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        State before = state;
        state = State.MOVING;
        if (before == State.CLOSED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartOpen(this);
            }
        } else if (before == State.OPENED) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartClose(this);
            }
        }
        return true;
    }

    private float clamp(float translation) {
        float open = getOpenTranslation();
        float min = Math.min(open, 0);
        float max = Math.max(open, 0);
        return Math.max(min, Math.min(max, translation));
    }
}
