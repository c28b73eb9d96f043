/*
 * Subclass of CircularProgressBar that draws the same way and only passes its two constructors
 * through.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课程下载进度圈，画法见 CircularProgressBar。
 */
public class CircleProgressBar extends CircularProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
