/*
 * Defines the downloads table's name, columns, status and visibility codes and content URI, and
 * creates the table lazily. getDatabase reuses ActiveAndroid's database handle and runs CREATE
 * TABLE IF NOT EXISTS whenever that handle differs from the one last seen, so a reopened database
 * also gets the table. isStatusCompleted treats both the success range and the failure ranges as
 * finished.
 */
package com.jalbevik.gsee.download;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.Cache;
import com.jalbevik.gsee.BuildConfig;

/**
 * 下载表。表放在应用的数据库里，由应用的 ContentProvider 按 CONTENT_URI 对外提供；
 * 列名和状态码沿用系统 DownloadManager 的约定（190 等待，192 下载中，193 暂停，
 * 194 等待重试，200 完成，4xx/5xx 失败）。
 */
public final class DownloadsContract {

    public static final String TABLE_NAME = "downloads";

    /**
     * The authority is the application id, so it must match the authority declared for the app's
     * provider.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + BuildConfig.APPLICATION_ID + "/" + TABLE_NAME);

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URI = "uri";
    /** 下载完成后的文件路径，下载中的数据写在它后面加 ".temp" 的文件里 */
    public static final String COLUMN_DATA = "_data";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_VISIBILITY = "visibility";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_UNHANDLED_HTTP_CODE = 494;

    /** 下载中在通知栏显示进度 */
    public static final int VISIBILITY_VISIBLE = 0;
    /**
     * Hidden tasks never get notifyPending set, so they show no progress notification.
     */
    public static final int VISIBILITY_HIDDEN = 2;

    /**
     * The handle last seen by getDatabase, compared by identity only.
     */
    private static SQLiteDatabase database;

    private DownloadsContract() {
    }

    /**
     * 成功（2xx）和失败（4xx、5xx）都算结束。
     */
    public static boolean isStatusCompleted(int status) {
        // For example, 200 and 404 count as complete, while 190, 192, 193 and 194 do not.
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    /**
     * 应用的数据库，第一次使用时建下载表。
     */
    static synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = Cache.openDatabase();
        // On the first call, database is null, so the table is created. The method is
        // synchronized, so concurrent first calls cannot both run the check against a stale field.
        if (db != database) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_URI + " TEXT, "
                    + COLUMN_DATA + " TEXT, "
                    + COLUMN_TITLE + " TEXT, "
                    + COLUMN_STATUS + " INTEGER, "
                    + COLUMN_VISIBILITY + " INTEGER, "
                    + COLUMN_TOTAL_BYTES + " INTEGER, "
                    + COLUMN_CURRENT_BYTES + " INTEGER, "
                    + COLUMN_LAST_MODIFICATION + " INTEGER)");
            database = db;
        }
        return db;
    }
}
