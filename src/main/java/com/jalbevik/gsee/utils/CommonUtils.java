/*
 * Forwards the course-reservation tracking call to EventTracker's signup-link event.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

public class CommonUtils {

    /**
     * 预约课程的统计打点。
     */
    public static void onReserveCourse(Context context) {
        EventTracker.trackSignupLink(context);
    }
}
