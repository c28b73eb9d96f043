/*
 * Stand-in for the old WeChat SDK, written for this project: the base of requests sent
 * through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
