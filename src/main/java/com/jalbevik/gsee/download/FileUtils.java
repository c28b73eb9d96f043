/*
 * Static pass-throughs that hand storage-root and free-space queries straight to DownloadUtils,
 * adding no logic of their own.
 */
package com.jalbevik.gsee.download;

public class FileUtils {

    /**
     * 文件所在存储的根目录。
     */
    public static String getStoragePath(String path) {
        return DownloadUtils.getStorageRoot(path);
    }

    public static long getAvailableSpace(String root) {
        return DownloadUtils.getAvailableSpace(root);
    }
}
