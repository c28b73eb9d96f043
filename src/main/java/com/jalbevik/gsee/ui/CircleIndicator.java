/*
 * Subclass of the me.relex circleindicator view that adds no behavior, only its two constructors,
 * so layouts can use this class name.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager 下面的圆点指示器，使用 me.relex:circleindicator。
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
