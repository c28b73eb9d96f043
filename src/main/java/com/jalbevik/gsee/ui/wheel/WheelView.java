/*
 * Draws a vertical picker whose children are visibleItems item views from a WheelViewAdapter,
 * centred on currentItem, with two lines around the middle row. buildItems rebuilds every child
 * whenever the adapter, the row count or the current item changes. onTouchEvent turns drags and
 * taps into setCurrentItem calls, and setCurrentItem alone changes the current item and notifies
 * the listeners.
 */
package com.jalbevik.gsee.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.jalbevik.gsee.ui.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems items with the current one in the middle between two lines.
 * Dragging up or down moves the current item one step per item height; tapping an item makes it
 * current. Each change of the current item is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
  private WheelViewAdapter viewAdapter;
  private int currentItem = 0;
  private int visibleItems = 5;
  private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

  private final Paint linePaint = new Paint();
  private final int touchSlop;
  private float downY;
  private float lastY;
  private boolean dragging;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setWillNotDraw(false);
    linePaint.setColor(Color.parseColor("#DDDDDD"));
    linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setViewAdapter(WheelViewAdapter viewAdapter) {
    this.viewAdapter = viewAdapter;
    buildItems();
  }

  public WheelViewAdapter getViewAdapter() {
    return viewAdapter;
  }

  public void setVisibleItems(int count) {
    visibleItems = count;
    buildItems();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /**
   * Makes index current; an index outside the adapter's items is ignored.
   */
  public void setCurrentItem(int index) {
    // Out-of-range or unchanged indexes return without rebuilding or notifying, so a drag stops at
    // either end of the list.
    if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
      return;
    }
    int old = currentItem;
    currentItem = index;
    buildItems();
    // Iterates a copy, so a listener may add listeners while it is being called.
    for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
      listener.onChanged(this, old, currentItem);
    }
  }

  public void addChangingListener(OnWheelChangedListener listener) {
    changingListeners.add(listener);
  }

  /**
   * @return the view showing item index, or null when that item is not shown
   */
  public View getItemView(int index) {
    int child = index - firstItem();
    return child >= 0 && child < getChildCount() ? getChildAt(child) : null;
  }

  private int firstItem() {
    // Index of the top row: with 5 rows and current item 0 it is -2, so the top two rows show
    // empty items.
    return currentItem - visibleItems / 2;
  }

  // Rebuilds the shown item views around the current item
  private void buildItems() {
    removeAllViews();
    if (viewAdapter == null) {
      return;
    }
    for (int i = firstItem(); i < firstItem() + visibleItems; i++) {
      View view = null;
      // Rows outside the adapter's range fall back to the adapter's empty item, then to a blank
      // View.
      if (i >= 0 && i < viewAdapter.getItemsCount()) {
        view = viewAdapter.getItem(i, null, this);
      }
      if (view == null) {
        view = viewAdapter.getEmptyItem(null, this);
      }
      if (view == null) {
        view = new View(getContext());
      }
      view.setAlpha(i == currentItem ? 1f : 0.5f);
      // Height 0 with weight 1 splits the height equally among the rows, which itemHeight relies
      // on.
      addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }
  }

  private int itemHeight() {
    return visibleItems > 0 ? getHeight() / visibleItems : 0;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    int itemHeight = itemHeight();
    if (itemHeight > 0) {
      // With 5 rows in 500 px the lines fall at 200 and 300, around the middle row.
      float top = itemHeight * (visibleItems / 2);
      canvas.drawLine(0, top, getWidth(), top, linePaint);
      canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Children never get touches; each gesture goes to onTouchEvent.
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || viewAdapter == null) {
      return false;
    }
    int itemHeight = itemHeight();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = lastY = event.getY();
        dragging = false;
        // Keeps an enclosing scroll container from taking over a gesture that starts on the wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(event.getY() - downY) > touchSlop) {
          dragging = true;
        }
        // Finger moving up shows later items
        if (dragging && itemHeight > 0) {
          // Moves one item per full item height and keeps the rest: height 100, lastY 300 and y
          // 130 give offset 170, one step forward and lastY 200, leaving 70 for later moves.
          float offset = lastY - event.getY();
          while (Math.abs(offset) >= itemHeight) {
            int step = offset > 0 ? 1 : -1;
            setCurrentItem(currentItem + step);
            offset -= step * itemHeight;
            lastY -= step * itemHeight;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (!dragging && itemHeight > 0) {
          // A tap counts rows from the middle: y 350 with height 100 and 5 rows gives row 3, one
          // item after the current one.
          int row = (int) (event.getY() / itemHeight);
          setCurrentItem(currentItem + row - visibleItems / 2);
        }
        break;
    }
    return true;
  }
}
