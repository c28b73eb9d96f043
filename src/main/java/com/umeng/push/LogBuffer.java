/*
 * PushListener installed by PushManager as its default listener; holds a LogStore field, initially
 * null, plus static settings.
 */
package com.umeng.push;

import com.umeng.push.log.LogStore;

public class LogBuffer implements PushListener {
    private LogStore store = null;
    private static String maxTimestamp = "9999999999999";
    private final static String TAG = LogBuffer.class.getName();
    private static int capacity = 64;
}
