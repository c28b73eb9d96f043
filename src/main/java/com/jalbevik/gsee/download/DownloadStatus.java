/*
 * Gives watchers of the download rows the table's content URI and a test for failed status codes.
 */
package com.jalbevik.gsee.download;

import android.net.Uri;

/**
 * 下载状态：供下载队列监听下载表并判断失败。
 */
public final class DownloadStatus {

    public static final Uri CONTENT_URI = DownloadsContract.CONTENT_URI;

    private DownloadStatus() {
    }

    /**
     * 4xx 和 5xx 为失败。
     */
    public static boolean isStatusError(int status) {
        // For example, 404 and 492 are failures, while 194 (waiting to retry) is not.
        return status >= 400 && status < 600;
    }
}
