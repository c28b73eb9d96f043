/*
 * Connects the word-pack download dialog to its screens: the two methods the dialog calls are
 * defaults that fan out to three empty hooks. An implementer overrides only the hooks its own page
 * needs, and the rest stay no-ops.
 */
package com.jalbevik.gsee.callback;

/**
 * 单词包下载对话框的回调。对话框只调用 onDownloadStarted 和 onDownloadRestart，
 * 实现者按自己的页面实现下面的一个或几个方法。
 */
public interface DownloadCallback {

    /**
     * 确认下载后已开始下载
     */
    default void onDownloadStarted() {
        openWordDownload();
        onWordPlanChanged();
        onRestartDownload();
    }

    /**
     * 重新开始下载
     */
    default void onDownloadRestart() {
        onRestartDownload();
    }

    /**
     * 打开下载页面
     */
    default void openWordDownload() {
    }

    /**
     * 单词计划已改变，需要下载新的单词包
     */
    default void onWordPlanChanged() {
    }

    /**
     * 重新下载单词包
     */
    default void onRestartDownload() {
    }
}
