/*
 * Extends org.a.a.b.b_2, adding only a log tag.
 */
package com.umeng.push;

public class PushTask extends org.a.a.b.b_2 {
	
	private final static String TAG = PushTask.class.getName();
}
