/*
 * PushListener that PushManager installs as its fallback listener; declares only a log tag.
 */
package com.umeng.push;

public class DefaultPushRoute implements PushListener {
    private final static String TAG = DefaultPushRoute.class.getName();
}
