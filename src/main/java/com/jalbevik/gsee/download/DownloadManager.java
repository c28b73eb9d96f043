/*
 * Public API for the app's own downloads. enqueue inserts a pending row and starts the download
 * service, and the pause, resume, restart and delete calls change rows through DownloadInfo2,
 * which also stops any live thread. query reads the table directly. Row changes are announced on
 * the content URI so that lists and the service can react. A Request only builds the destination
 * path; nothing is downloaded until the service starts a thread.
 */
package com.jalbevik.gsee.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.jalbevik.gsee.AppContext;

import java.io.File;

/**
 * 应用自己的下载管理：任务记在下载表里，由后台线程下载到指定位置。
 * 用法和状态码与系统的 DownloadManager 相同。
 */
public class DownloadManager {

    /**
     * Used here only to send change notifications on the downloads content URI.
     */
    private ContentResolver resolver;

    public DownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
    }

    /**
     * 记下任务并交给下载服务开始下载，返回任务 id。
     */
    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.COLUMN_URI, request.uri.toString());
        values.put(DownloadsContract.COLUMN_DATA, request.destination);
        // The title is the URL's last path segment, for example "pack.zip" for a URL ending in
        // "/pack.zip".
        values.put(DownloadsContract.COLUMN_TITLE, request.uri.getLastPathSegment());
        values.put(DownloadsContract.COLUMN_STATUS, DownloadsContract.STATUS_PENDING);
        values.put(DownloadsContract.COLUMN_VISIBILITY, DownloadsContract.VISIBILITY_VISIBLE);
        // -1 marks an unknown length until the first response arrives.
        values.put(DownloadsContract.COLUMN_TOTAL_BYTES, -1);
        values.put(DownloadsContract.COLUMN_CURRENT_BYTES, 0);
        values.put(DownloadsContract.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is what
        // the caller receives.
        long id = DownloadsContract.getDatabase().insert(DownloadsContract.TABLE_NAME, null, values);
        resolver.notifyChange(DownloadsContract.CONTENT_URI, null);
        startService();
        return id;
    }

    /**
     * 按 id 查询任务，没有条件时返回全部任务。
     */
    public Cursor query(Query query) {
        String selection = null;
        String[] args = null;
        if (query.ids != null) {
            // Builds one placeholder per id; for example, ids {4, 9} give "_id IN (?,?)" with args
            // "4" and "9". Results are ordered by id, and the caller must close the cursor.
            StringBuilder where = new StringBuilder(DownloadsContract.COLUMN_ID + " IN (");
            args = new String[query.ids.length];
            for (int i = 0; i < query.ids.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(query.ids[i]);
            }
            selection = where.append(")").toString();
        }
        return DownloadsContract.getDatabase().query(DownloadsContract.TABLE_NAME, null, selection, args,
                null, null, DownloadsContract.COLUMN_ID);
    }

    /**
     * 暂停下载中或等待中的任务，已下载的部分保留。
     */
    public void pauseDownload(long... ids) {
        for (long id : ids) {
            int status = DownloadInfo2.readStatus(id);
            // Only active tasks are paused. Paused, finished and failed tasks, and missing rows
            // (-1), are left as they are.
            if (status == DownloadsContract.STATUS_PENDING || status == DownloadsContract.STATUS_RUNNING
                    || status == DownloadsContract.STATUS_WAITING_TO_RETRY) {
                // Goes through stop, so a running thread writes the paused status itself once it
                // notices the request.
                DownloadInfo2.stop(AppContext.getInstance(), id, DownloadsContract.STATUS_PAUSED_BY_APP);
            }
        }
    }

    /**
     * 从已下载的部分接着下载。已完成的任务不动。
     */
    public void resumeDownload(long... ids) {
        for (long id : ids) {
            int status = DownloadInfo2.readStatus(id);
            // Any existing task that has not succeeded, including a failed one, is set to pending
            // and continues from its temp file.
            if (status != -1 && status != DownloadsContract.STATUS_SUCCESS) {
                DownloadInfo2.setStatus(AppContext.getInstance(), id, DownloadsContract.STATUS_PENDING);
                startService();
            }
        }
    }

    /**
     * 丢掉已下载的部分，从头下载。
     */
    public void restartDownload(long... ids) {
        for (long id : ids) {
            if (DownloadInfo2.readStatus(id) != -1) {
                // stop comes before reset. A discard writes nothing, so the pending status with
                // zero progress written by reset is what stays. A start requested while the old
                // thread is still stopping is deferred until that thread has deleted the temp
                // file.
                DownloadInfo2.stop(AppContext.getInstance(), id, DownloadInfo2.STOP_DISCARD);
                DownloadInfo2.reset(AppContext.getInstance(), id);
                startService();
            }
        }
    }

    /**
     * 停止下载并删除任务和未下完的临时文件，已下完的文件保留。
     */
    public void deleteDownloads(long... ids) {
        for (long id : ids) {
            // A discard deletes only the temp file, so a finished file at the final path stays.
            // The row is deleted right away; a thread still running ends as a discard and writes
            // nothing.
            DownloadInfo2.stop(AppContext.getInstance(), id, DownloadInfo2.STOP_DISCARD);
            DownloadsContract.getDatabase().delete(DownloadsContract.TABLE_NAME,
                    DownloadsContract.COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        }
        // One change notification is sent for the whole batch of ids.
        resolver.notifyChange(DownloadsContract.CONTENT_URI, null);
    }

    /**
     * 下载服务读下载表，开始等待中的任务，出错的任务到时重试。
     */
    private static void startService() {
        AppContext.getInstance().startService(new Intent(AppContext.getInstance(), DownloadService.class));
    }

    public static class Request {
        private Uri uri;
        private String destination;

        public Request(Uri uri) {
            this.uri = uri;
        }

        /**
         * 保存到外部存储根目录下的 dirType 目录里（和 AppUtils.getFileForUrl 找文件的位置相同），
         * 目录不存在时创建。
         */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The destination lies under the external storage root itself, not one of the standard
            // public folders. For example, dirType "words" with subPath "a.zip" gives "<external
            // root>/words/a.zip".
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    throw new IllegalStateException(dir.getAbsolutePath() + " already exists and is not a directory");
                }
            } else if (!dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
            }
            // subPath may contain further directories; the download thread creates the file's
            // parent directory before writing.
            destination = new File(dir, subPath).getAbsolutePath();
            return this;
        }
    }

    public static class Query {
        private long[] ids;

        /**
         * With no filter set, ids stays null and query returns every row.
         */
        public Query setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }
    }
}
