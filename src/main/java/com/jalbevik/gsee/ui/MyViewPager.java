/*
 * Rotates the child drawing order by a page index that onPageScrolled updates as the pager moves.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {

    int topPage = 0;
    public MyViewPager(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);// 启用绘制顺序
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // Past halfway the next page counts: position 2 at offset 0.6 gives topPage 3.
        if (offset > 0.5) {
            topPage = position + 1;
        } else {
            topPage = position;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int delta = super.getChildDrawingOrder(childCount, i);
        // Clamped to the last child, then rotated: with 3 children and topOne 1, draw slots 0, 1
        // and 2 get children 1, 2 and 0.
        int topOne = topPage >= childCount ? (childCount - 1) : topPage;
        delta = (delta + topOne) % childCount;
        return delta;
    }

}
