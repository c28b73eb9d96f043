/*
 * Reads the two download settings through a PreferenceUtils built in the constructor. getInstance
 * and getSettings return a new object on every call, so nothing is cached and each query reads the
 * stored value. Both settings read false when never set.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

/**
 * 下载设置，保存在应用的默认偏好设置里。
 */
public class DownloadPathConfig {

    private PreferenceUtils preferences;

    private DownloadPathConfig(Context context) {
        preferences = PreferenceUtils.build(context);
    }

    public static DownloadPathConfig getInstance(Context context) {
        return new DownloadPathConfig(context);
    }

    public static DownloadPathConfig getSettings(Context context) {
        return getInstance(context);
    }

    public boolean isOnlyDownloadWithWifi() {
        return preferences.onlyDownloadWithWifi();
    }

    public boolean isDownloadPathOnExternalSd() {
        return preferences.downloadPathOnExternalSd();
    }
}
