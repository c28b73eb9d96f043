package com.jalbevik.gsee.utils;

import android.content.Context;
import android.text.TextUtils;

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

    /**
     * 还没有选过等级时为 0。
     */
    public static int getLevel(Context context) {
        String level = PreferenceUtils.build(context).level();
        return TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level);
    }

    public static void editLevel(Context context, int level) {
        PreferenceUtils.build(context).level(String.valueOf(level));
    }
}
