/*
 * Hands out a fresh PreferenceUtils, which holds the plan deadlines and the other preference
 * items.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

/**
 * 背单词计划的偏好设置（截止日期、提醒数字），保存在应用的默认偏好设置里。
 */
public class PlanPreferences {

    public static PreferenceUtils getInstance(Context context) {
        return PreferenceUtils.build(context);
    }
}
