/*
 * Stand-in for the Sina Weibo SDK, written for this project: single sign-on through the Weibo
 * app. No Weibo app or server is here, so authorize answers onCancel on the main thread, and
 * authorizeCallBack has no pending sign-in to finish.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this(activity, new WeiboAuth(activity, authInfo.getAppKey(), authInfo.getRedirectUrl(),
                authInfo.getScope()));
    }

    /**
     * Without the Weibo app the SDK falls back to the web sign-in, which answers as cancelled.
     */
    public void authorize(WeiboAuthListener listener) {
        weiboAuth.anthorize(listener);
    }

    /**
     * authorize never starts the Weibo app, so no activity result belongs to this handler.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
