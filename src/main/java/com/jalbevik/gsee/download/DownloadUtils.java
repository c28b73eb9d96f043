/*
 * Helpers used around downloads: finding which storage a path lives on, measuring free space there
 * in megabytes, and showing a progress notification built from a row's byte counts read through
 * the content provider.
 */
package com.jalbevik.gsee.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.jalbevik.gsee.AppContext;

import java.io.File;

public class DownloadUtils {

    /**
     * 文件所在的存储：外部存储下的文件返回外部存储根目录，其余返回数据分区。
     */
    public static String getStorageRoot(String path) {
        String external = Environment.getExternalStorageDirectory().getPath();
        // A plain prefix test: any path whose text starts with the external root counts as
        // external. A null path, or any other path, falls back to the data partition.
        if (path != null && path.startsWith(external)) {
            return external;
        }
        return Environment.getDataDirectory().getPath();
    }

    /**
     * 存储根目录上可用的空间，单位 MB（和单词包大小 zipFileSize 的单位相同）。
     */
    public static long getAvailableSpace(String root) {
        StatFs stat = new StatFs(root);
        // The product is computed in long. For example, 1,000,000 free blocks of 4096 bytes give
        // 4,096,000,000 bytes, which integer division turns into 3906 MB.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }

    /**
     * 在通知栏显示下载进度，通知 id 就是下载 id。
     */
    public static void updateNotification(ContentResolver resolver, long id, String fileName, String title) {
        Cursor cursor = resolver.query(ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id),
                new String[]{DownloadsContract.COLUMN_TOTAL_BYTES, DownloadsContract.COLUMN_CURRENT_BYTES},
                null, null, null);
        // A null cursor from the provider means no notification is shown.
        if (cursor == null) {
            return;
        }
        // For a missing row, the total stays -1 and the bar below is indeterminate.
        long total = -1;
        long current = 0;
        try {
            if (cursor.moveToFirst()) {
                total = cursor.getLong(0);
                current = cursor.getLong(1);
            }
        } finally {
            cursor.close();
        }

        Context context = AppContext.getInstance();
        // Android O and later require a notification channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, SystemFacadeImpl.CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title != null ? title : new File(fileName).getName())
                .setOngoing(true);
        if (total > 0) {
            // Multiplying before dividing keeps precision; for example, 250 of 1000 bytes gives
            // 25.
            builder.setProgress(100, (int) (current * 100 / total), false);
        } else {
            builder.setProgress(100, 0, true);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the notification id is the download id, each update replaces that download's
        // notification in place.
        manager.notify((int) id, builder.build());
    }
}
