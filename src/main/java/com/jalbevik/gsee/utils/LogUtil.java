/*
 * A logging facade whose level methods all have empty bodies, so calls to them have no effect.
 */
package com.jalbevik.gsee.utils;

public class LogUtil {
    protected final static String TAG="JalbeVik";

    private LogUtil(){
    }

    public static void v(String msg){
    }

    public static void v(String msg, Throwable thr){
    }

    public static void d(String msg){
    }

    public static void d(String msg, Throwable thr){
    }

    public static void i(String msg){
    }

    public static void i(String msg, Throwable thr){
    }

    public static void e(String msg){
    }

    public static void w(String msg){
    }
    public static void w(String msg, Throwable thr){
    }
    public static void w(Throwable thr){
    }

    public static void e(String msg, Throwable thr){
    }

    protected static String buildMessage(String msg){
        // Frame 0 is buildMessage and frame 1 is its caller, so index 2 names the method that
        // called that caller, giving Class.method(): msg.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        return caller.getClassName() + "." + caller.getMethodName() + "(): "+msg;
    }
}
