/*
 * Stand-in for the Sina Weibo SDK, written for this project: the sign-in listener. This
 * stand-in answers every sign-in through onCancel.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
