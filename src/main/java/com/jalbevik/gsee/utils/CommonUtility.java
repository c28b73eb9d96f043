/*
 * Runs a FileDownloader for the URL on a new thread and returns at once.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

public class CommonUtility {

    /**
     * 在新线程里把文件下载到 JalbeVik 目录。
     */
    public static void download(Context context, String url) {
        new Thread(new FileDownloader(url)).start();
    }
}
