/*
 * Stand-in for the Sina Weibo SDK, written for this project: the error type that sign-in
 * reports through WeiboAuthListener.onWeiboException.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
