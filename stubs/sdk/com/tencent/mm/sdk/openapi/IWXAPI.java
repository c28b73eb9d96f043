/*
 * Stand-in for the old WeChat SDK, written for this project: the API made by
 * WXAPIFactory.createWXAPI.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
