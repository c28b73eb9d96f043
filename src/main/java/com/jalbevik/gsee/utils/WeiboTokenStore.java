/*
 * Stores the four parts of a Sina Weibo OAuth token (uid, access token, refresh token and expiry
 * time) in a private preferences file, and rebuilds a token from them. save writes all four
 * together; load reads them back with fallback values.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存和读取新浪微博的授权信息。
 */
public class WeiboTokenStore {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void save(Context context, Oauth2AccessToken token) {
        // Null input is ignored, and what was stored before is kept.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
        // apply updates memory at once and writes to disk in the background, so a load right
        // afterwards sees the new values.
        editor.apply();
    }

    /**
     * 没有保存过时返回空的授权信息，不返回 null。
     */
    public static Oauth2AccessToken load(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (context == null) {
            return token;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Keys that were never written come back as empty strings and an expiry time of 0.
        token.setUid(preferences.getString(KEY_UID, ""));
        token.setToken(preferences.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(preferences.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(preferences.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }
}
