/*
 * Concrete BasePushCommand that adds only its own log tag.
 */
package com.umeng.push;

public class PushCommand extends BasePushCommand {

    private final static String TAG = PushCommand.class.getName();
}
