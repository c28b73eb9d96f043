/*
 * Permission name constants: one for the Baidu location service and one for this app's JPush
 * messages.
 */
package com.jalbevik.gsee;

public final class Manifest {
  public static final class permission {
    public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    public static final String JPUSH_MESSAGE = "com.jalbevik.gsee.permission.JPUSH_MESSAGE";
  }
}
