/*
 * Two public boolean flags set together at construction; both stay mutable afterward, and neither
 * is checked against the other.
 */
package com.jalbevik.gsee.event;

/**
 * 全部下载的状态：是否都在下载，是否都已下载完成
 */
public class DownloadAllStatusEvent {

    public boolean isDownloadAll;
    public boolean isAllDownloaded;

    public DownloadAllStatusEvent(boolean isDownloadAll, boolean isAllDownloaded) {
        this.isDownloadAll = isDownloadAll;
        this.isAllDownloaded = isAllDownloaded;
    }
}
