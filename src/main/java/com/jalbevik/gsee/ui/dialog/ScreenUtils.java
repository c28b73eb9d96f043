/*
 * Reads the status bar height in pixels from the platform's own dimension resource, looked up by
 * name.
 */
package com.jalbevik.gsee.ui.dialog;

import android.content.Context;

public class ScreenUtils {

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
