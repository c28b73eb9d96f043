/*
 * Subclass of the astuetz PagerSlidingTabStrip that adds only its two constructors, so layouts can
 * use it from this package.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跟随 ViewPager 的标签栏，使用 com.astuetz:pagerslidingtabstrip。
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
