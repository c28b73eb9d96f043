/*
 * Static shortcuts over PreferenceUtils for the first-use flags and the level. Every call builds a
 * new PreferenceUtils, so nothing is kept between calls. Each flag reads true until its edit
 * method stores false, and no method here sets a flag back to true.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

/**
 * 旧版本页面的首次使用标记和所选等级（1 四级，2 六级，3 考研）。
 */
public class PreferenceUtil {

    public static boolean isFirstStart(Context context) {
        return PreferenceUtils.build(context).isFirstStart();
    }

    public static void editFirstStart(Context context) {
        PreferenceUtils.build(context).isFirstStart(false);
    }

    public static boolean isFirstStudy(Context context) {
        return PreferenceUtils.build(context).isFirstStudy();
    }

    public static void editFirstStudy(Context context) {
        PreferenceUtils.build(context).isFirstStudy(false);
    }

    public static boolean isFirstNew(Context context) {
        return PreferenceUtils.build(context).isFirstNew();
    }

    public static void editFirstNew(Context context) {
        PreferenceUtils.build(context).isFirstNew(false);
    }

    public static void editLevel(Context context, int level) {
        // The level is stored as text, so 2 becomes "2".
        PreferenceUtils.build(context).level(String.valueOf(level));
    }
}
