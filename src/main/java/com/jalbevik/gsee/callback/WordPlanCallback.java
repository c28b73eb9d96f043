/*
 * Lets word-study child pages ask their host to switch pages. The host implements the three
 * request methods, and each default event method maps onto one of them; for example, a finished
 * unzip or a ready word pack both lead to the study page.
 */
package com.jalbevik.gsee.callback;

/**
 * 背单词各个子页面回调宿主，由宿主切换到制定计划、下载或学习页面
 */
public interface WordPlanCallback {

    /**
     * 制定计划
     *
     * @param count 每日任务数
     */
    void onMakePlanRequested(int count);

    /**
     * 下载单词包
     */
    void onDownloadRequested();

    /**
     * 开始学习
     */
    void onStudyRequested();

    /**
     * 重新设置每日任务
     */
    default void onResetPlan(int count) {
        onMakePlanRequested(count);
    }

    /**
     * 单词包开始下载
     */
    default void onDownloadStarted() {
        onDownloadRequested();
    }

    /**
     * 单词包已下载
     */
    default void onWordsReady() {
        onStudyRequested();
    }

    /**
     * 单词包解压完成
     */
    default void onUnzipFinished() {
        onStudyRequested();
    }
}
