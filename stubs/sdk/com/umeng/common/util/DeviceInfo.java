/*
 * Stand-in for the Umeng common library, written for this project: the device identity. The
 * utdid is a random id made once per installation and kept in the app's preferences; the
 * fallback device token is the MD5 hex of the utdid and the package name.
 */
package com.umeng.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceInfo {
    private static final String PREFERENCES = "umeng_common";
    private static final String KEY_UTDID = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String utdid = preferences.getString(KEY_UTDID, null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_UTDID, utdid).apply();
        }
        return utdid;
    }

    public static String getFallbackUtdid(Context context) {
        return getUtdid(context);
    }

    public static String getFallbackDeviceToken(Context context) {
        String seed = getUtdid(context) + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
