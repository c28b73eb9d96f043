/*
 * Helpers for downloads, passwords and manifest meta-data that several screens share, mostly
 * forwarding to Utils, AppUtils, MD5Util or the app's DownloadManager. Downloads are queued
 * through the DownloadManager that Utils returns, and progress is read back by summing the
 * current-bytes column of that manager's rows. The lazily created singleton serves only pause, the
 * one instance method; every other method is static and keeps no state.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalbevik.gsee.download.DownloadManager;
import com.jalbevik.gsee.download.DownloadsContract;

import java.io.File;

/**
 * 课程视频下载、密码加密等页面共用的方法。
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    public void pause(long[] ids) {
        getDownloadManager().pauseDownload(ids);
    }

    public static DownloadManager getDownloadManager() {
        return Utils.getDownloadManager();
    }

    /**
     * 下载到 JalbeVik 目录，返回下载 id。
     */
    public static long startDownload(String url) {
        // The file name is the text after the last slash, so "a/b/lesson1.mp4" saves as
        // "lesson1.mp4". A URL with no slash keeps its whole text, and one ending in a slash gives
        // an empty name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Utils.APP_ROOT_DIR, fileName);
        return getDownloadManager().enqueue(request);
    }

    /**
     * 删除这个地址下载的文件，包括未下完的临时文件。
     */
    public static void deleteDownload(Context context, String url) {
        File file = Utils.getFileByUrl(url);
        if (file != null) {
            // The partial file is the same path with ".temp" appended, so both are removed;
            // File.delete just returns false for a path that doesn't exist.
            file.delete();
            new File(file.getPath() + ".temp").delete();
        }
    }

    /**
     * 所有下载任务已下载的字节数之和，用来估算下载速度。
     */
    public static long getDownloadedBytes(Context context) {
        Cursor cursor = getDownloadManager().query(new DownloadManager.Query());
        long bytes = 0;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
            // column; the finally block still closes the cursor.
            int column = cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_CURRENT_BYTES);
            while (cursor.moveToNext()) {
                // Negative values count as zero so they can't lower the sum: rows of 1000 and -1
                // add up to 1000.
                bytes += Math.max(0, cursor.getLong(column));
            }
        } finally {
            cursor.close();
        }
        return bytes;
    }

    public static long getTotalReceivedBytes(Context context) {
        return getDownloadedBytes(context);
    }

    public static void showToast(String text) {
        AppUtils.showToast(text);
    }

    public static float dpToPx(float dp, Context context) {
        return AppUtils.dpToPx(dp, context);
    }

    /**
     * 密码只以 MD5 的形式发给服务器和保存在本地。
     */
    public static String encryptPassword(String password) {
        return MD5Util.GetMD5Code(password);
    }

    public static String encrypt(String password) {
        return encryptPassword(password);
    }

    /**
     * 6 到 20 位的英文字母和数字。
     */
    public static boolean isValidPassword(String password) {
        // isEmpty covers null before matches runs. matches tests the whole string, so "abc12" (5
        // characters) and any 21-character password fail while "abc123" passes.
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * AndroidManifest 中 application 的 meta-data，没有时返回 null。
     */
    public static String getMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf turns non-string meta-data into text, so an integer 3 comes back as
            // "3".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is only logged; the method then returns null, as for a missing
            // key.
            e.printStackTrace();
        }
        return null;
    }
}
