/*
 * Subclasses the app's download manager only to give requests a shorter, chainable destination
 * setter; enqueueing, querying and control calls come unchanged from the parent.
 */
package com.jalbevik.gsee.download;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * 下载管理的另一个入口，请求用 DownloadRequest 构造。
 */
public class DownloadHelper extends DownloadManager {

    public DownloadHelper(ContentResolver resolver, String packageName) {
        super(resolver, packageName);
    }

    public static class DownloadRequest extends DownloadManager.Request {

        public DownloadRequest(Uri uri) {
            super(uri);
        }

        /**
         * 保存到外部存储的 dirType 目录下的 fileName。
         */
        public DownloadRequest setDestination(String dirType, String fileName) {
            // The parent resolves dirType under the external storage root, creates the directory
            // when missing and throws IllegalStateException if it cannot. Returning this keeps the
            // subclass type for chaining.
            setDestinationInExternalPublicDir(dirType, fileName);
            return this;
        }
    }
}
