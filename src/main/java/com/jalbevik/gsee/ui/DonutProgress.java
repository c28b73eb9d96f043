/*
 * Subclass of the circleprogress library's DonutProgress that adds only its two constructors, so
 * layouts can use it from this package.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单词计划的环形进度，使用 com.github.lzyzsd:circleprogress 的 DonutProgress。
 */
public class DonutProgress extends com.github.lzyzsd.circleprogress.DonutProgress {

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
