/*
 * Stand-in for the Umeng common library, written for this project: its logger, writing to the
 * Android log.
 */
package com.umeng.common.util;

import android.util.Log;

public class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
