/*
 * Wraps the AppUtils calls used when downloading word packs: it checks for a finished or temporary
 * file, resolves a URL's local file, reads the network type, starts a download and shows messages.
 * Beyond negating the temp-file check it adds no logic.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

import java.io.File;

/**
 * 单词包下载用到的方法。
 */
public class DownloadUtils {

    /**
     * 下载完成的文件已存在。
     */
    public static boolean isDownloaded(String url) {
        return AppUtils.hasDownloadedFile(url);
    }

    /**
     * 没有未下完的临时文件。
     */
    public static boolean isNotDownloading(String url) {
        // True whenever AppUtils finds no temp file, which also covers a URL that was never
        // downloaded.
        return !AppUtils.hasTempFile(url);
    }

    public static File getDownloadFile(String url) {
        return AppUtils.getFileForUrl(url);
    }

    /**
     * 当前网络类型（ConnectivityManager.TYPE_*），没有网络时为 null。
     */
    public static Integer getNetworkType(Context context) {
        return AppUtils.getNetworkType(context);
    }

    public static void startDownload(String url) {
        AppUtils.startDownload(url);
    }

    public static void showToast(String text) {
        AppUtils.showToast(text);
    }

    public static void showMessage(String text) {
        AppUtils.showToastText(text);
    }
}
