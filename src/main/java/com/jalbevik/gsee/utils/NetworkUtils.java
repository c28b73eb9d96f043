/*
 * Counts a connection as available whenever AppUtils returns a network type rather than null.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

public class NetworkUtils {

    /**
     * 有可用的网络连接。
     */
    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.getNetworkType(context) != null;
    }
}
