/*
 * Extends DefaultPreferences$$Impl with extra items read and written through its get()
 * preferences, one key per method and named the same. Getters fall back to a default when the key
 * was never written: 0 for the two deadlines, true for the guide and first-use flags, false for
 * the two download settings. The guide and first-use flags each have a same-named overload that
 * stores a value with apply(), which updates memory at once, writes to disk in the background and
 * reports no result.
 */
package com.jalbevik.gsee.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 应用的默认偏好设置：DefaultPreferences 的全部项，加上旧版本页面用到的几项。
 * 和 DefaultPreferences 一样，项名就是方法名。
 */
public class PreferenceUtils extends DefaultPreferences$$Impl {

    public PreferenceUtils(Context context) {
        super(context);
    }

    public static PreferenceUtils build(Context context) {
        return new PreferenceUtils(context);
    }

    /**
     * college() and college(String) come from the parent class; these static wrappers build a new
     * instance on each call.
     */
    public static String getCollege(Context context) {
        return build(context).college();
    }

    public static void editCollege(Context context, String college) {
        build(context).college(college);
    }

    public long cet4PlanDeadline() {
        return get().getLong("cet4PlanDeadline", 0L);
    }

    public long cet6PlanDeadline() {
        return get().getLong("cet6PlanDeadline", 0L);
    }

    public boolean isShowRemindGuide() {
        return get().getBoolean("isShowRemindGuide", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isShowRemindGuide(boolean value) {
        get().edit().putBoolean("isShowRemindGuide", value).apply();
    }

    public boolean isFirstStudy() {
        return get().getBoolean("isFirstStudy", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isFirstStudy(boolean value) {
        get().edit().putBoolean("isFirstStudy", value).apply();
    }

    public boolean isFirstNew() {
        return get().getBoolean("isFirstNew", true);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void isFirstNew(boolean value) {
        get().edit().putBoolean("isFirstNew", value).apply();
    }

    /**
     * 下载设置：只在 wifi 下下载。
     */
    public boolean onlyDownloadWithWifi() {
        return get().getBoolean("onlyDownloadWithWifi", false);
    }

    /**
     * 下载设置：下载到外置存储卡。
     */
    public boolean downloadPathOnExternalSd() {
        return get().getBoolean("downloadPathOnExternalSd", false);
    }
}
