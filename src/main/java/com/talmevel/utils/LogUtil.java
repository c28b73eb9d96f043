/*
 * Wraps android.util.Log under one tag and logs only when BuildConfig.DEBUG is true; with that
 * flag parsed from "false", every call here logs nothing. buildMessage adds a prefix to each
 * message with the calling class and method, which it reads from the stack.
 */
package com.talmevel.utils;

import android.util.Log;

import com.jalbevik.gsee.BuildConfig;

/**
 * 自定义Log.
 */
public class LogUtil {
    protected static final String TAG = "JalbeVik";


    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LogUtil(){

    }

    public static void v(String msg)
    {
    		// Release builds of the app drop the call entirely.
    		if (BuildConfig.DEBUG) {
    			Log.v(TAG, buildMessage(msg));
    		}
    }
    
    public static void v(String msg, Throwable thr) {
    		if (BuildConfig.DEBUG) {
    			Log.v(TAG, buildMessage(msg), thr);
    		}
    }

    public static void d(String msg) {
    		if (BuildConfig.DEBUG) {
    			Log.d(TAG, buildMessage(msg));
    		}
    		
    }

    public static void d(String msg, Throwable thr)
    {
    		if (BuildConfig.DEBUG) {
    			Log.d(TAG, buildMessage(msg), thr);
    		}
    }

    public static void i(String msg)
    {
    		if (BuildConfig.DEBUG) {
    			Log.i(TAG, buildMessage(msg));
    		}
    }

    public static void i(String msg, Throwable thr)
    {
    		if (BuildConfig.DEBUG) {
    			Log.i(TAG, buildMessage(msg), thr);
    		}
    }

    public static void e(String msg)
    {
    		if (BuildConfig.DEBUG) {
    			Log.e(TAG, buildMessage(msg));
    		}
    }

    public static void w(String msg)
    {
    		if (BuildConfig.DEBUG) {
    			Log.w(TAG, buildMessage(msg));
    		}
    }
    
    public static void w(String msg, Throwable thr) {
    		if (BuildConfig.DEBUG) {
    			Log.w(TAG, buildMessage(msg), thr);
    		}
   
    }

    /**
     * Passes an empty message, so the logged text is just the caller prefix, for example
     * "Foo.bar(): ", followed by the throwable.
     */
    public static void w(Throwable thr) {
    		if (BuildConfig.DEBUG) {
    			Log.w(TAG, buildMessage(""), thr);
    		}
   
    }

    public static void e(String msg,Throwable thr)
    {
    		if (BuildConfig.DEBUG) {
    			Log.e(TAG, buildMessage(msg), thr);
    		}
   
    }
    
    protected static String buildMessage(String msg)
    {
        // Index 0 is buildMessage and index 1 is the public LogUtil method, so index 2 is that
        // method's caller. This holds only while each public method calls buildMessage directly.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }
}
