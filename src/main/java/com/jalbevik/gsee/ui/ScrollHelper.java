/*
 * Holds the container of the current page, which ScrollableLayout asks whether its scrollable view
 * is at the top. The setters all store into the same single field, so the last one called wins.
 */
package com.jalbevik.gsee.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.jalbevik.gsee.ui.scroll.ListProvider;

/**
 * ScrollableLayout 用来判断当前页的列表是否已经滚到顶部：只有滚到顶部时，
 * 向下拖动才会把收起的头部拉出来。当前页由 Fragment 以 ScrollableContainer 的形式提供。
 */
public class ScrollHelper {
    /**
     * Null until a setter is called; isTop treats that as being at the top.
     */
    private ScrollableContainer mCurrentContainer;

    /**
     * 提供可滚动的 view（列表、ScrollView 等）
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * 放在 ScrollableLayout 下面的 Fragment
     */
    public interface ViewProvider extends ScrollableContainer {
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentContainer = container;
    }

    /**
     * setScrollableContainer, setViewProvider and setListProvider are aliases of
     * setCurrentScrollableContainer.
     */
    public void setScrollableContainer(ScrollableContainer container) {
        setCurrentScrollableContainer(container);
    }

    public void setViewProvider(ViewProvider provider) {
        setCurrentScrollableContainer(provider);
    }

    public void setListProvider(ListProvider provider) {
        setCurrentScrollableContainer(provider);
    }

    /**
     * 当前页的 view 不能再向上滚（或者还没有）时为 true
     */
    public boolean isTop() {
        View scrollableView = mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
        // canScrollVertically with -1 asks whether the view can still scroll upward. A null
        // container or view counts as top, so the header can always be pulled down.
        return scrollableView == null || !ViewCompat.canScrollVertically(scrollableView, -1);
    }
}
