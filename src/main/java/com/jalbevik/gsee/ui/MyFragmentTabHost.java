/*
 * FragmentTabHost subclass that adds only its two constructors, so layouts can use it from this
 * package.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 首页底部的 tab，切换时显示对应的 Fragment（见 FragmentTabHost）。
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
