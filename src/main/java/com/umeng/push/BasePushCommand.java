/*
 * Abstract superclass of PushCommand; adds only a log tag to org.a.a.b.a_2.
 */
package com.umeng.push;

public abstract class BasePushCommand extends org.a.a.b.a_2 {
    private final static String TAG = BasePushCommand.class.getName();
}
