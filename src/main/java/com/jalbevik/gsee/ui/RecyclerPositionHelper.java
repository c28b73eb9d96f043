/*
 * Finds the first visible child of a RecyclerView by comparing each child's decorated edges with
 * the padded viewport. It uses OrientationHelper on the layout manager's scroll axis, so any
 * LayoutManager works.
 */
package com.jalbevik.gsee.ui;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 不依赖具体 LayoutManager 找出 RecyclerView 中第一个可见项的位置。
 */
public class RecyclerPositionHelper {
    private final RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;

    RecyclerPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager is captured once; it must be set before from() is called, and later
        // replacements are not seen.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerPositionHelper from(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerPositionHelper(recyclerView);
    }

    /**
     * @return 第一个（部分）可见项的 adapter 位置，没有可见项时为 RecyclerView.NO_POSITION
     */
    public int findFirstVisibleItemPosition() {
        // Uses the vertical axis if the manager scrolls vertically, otherwise the horizontal axis.
        OrientationHelper helper = layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // A child counts as visible if any part overlaps the padded area. Example: with start
            // 0 and end 1000, a child spanning -50 to 120 qualifies. Children are checked in the
            // layout manager's child order.
            if (helper.getDecoratedStart(child) < end && helper.getDecoratedEnd(child) > start) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        // Also reached when there are no attached children.
        return RecyclerView.NO_POSITION;
    }
}
