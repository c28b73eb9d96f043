/*
 * Static click handlers for study-page entries; each passes the context to one EventTracker or
 * StatisticsUtil call.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

/**
 * 学习页各入口的统计打点。
 */
public class ActivityUtils {

    public static void onGenerateWordPlanClick(Context context) {
        EventTracker.trackDownloadWords(context);
    }

    public static void onWordClick(Context context) {
        StatisticsUtil.enterWord(context);
    }

    public static void onPracticeClick(Context context) {
        StatisticsUtil.enterPractice(context);
    }

    public static void onExplainClick(Context context) {
        StatisticsUtil.searchPractice(context, "");
    }

    public static void onSearchWordClick(Context context) {
        StatisticsUtil.searchWord(context);
    }
}
