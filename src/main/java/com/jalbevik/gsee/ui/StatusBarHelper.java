/*
 * Holds one status bar color, defaulting to the theme color, and writes it to the activity's
 * window on Android 5.0 and later.
 */
package com.jalbevik.gsee.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.jalbevik.gsee.R;

/**
 * 状态栏着色: gives the activity's status bar the theme color, or the color of a drawable.
 */
public class StatusBarHelper {

    private final Activity activity;

    private int color;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
        // Starts with R.color.theme_color until setDrawable supplies a ColorDrawable.
        color = ContextCompat.getColor(activity, R.color.theme_color);
    }

    public void setDrawable(Drawable drawable) {
        // A drawable that is not a ColorDrawable leaves the previous color, which is still
        // applied.
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        }
        apply();
    }

    public void apply() {
        // setStatusBarColor exists only from API 21, so on older versions apply does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
