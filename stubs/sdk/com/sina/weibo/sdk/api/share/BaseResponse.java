/*
 * Stand-in for the Sina Weibo SDK, written for this project: the result of a share request,
 * as handed to IWeiboHandler.Response.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
