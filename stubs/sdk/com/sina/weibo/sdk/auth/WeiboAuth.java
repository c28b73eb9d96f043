/*
 * Stand-in for the Sina Weibo SDK, written for this project: the web sign-in. There is no
 * Weibo server here, so a sign-in answers onCancel on the main thread, as when the user closes
 * the sign-in page.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {
    private final AuthInfo authInfo;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
    }

    /** Spelt as the SDK spells it. */
    public void anthorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
