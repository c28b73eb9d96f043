/*
 * Stand-in for the old WeChat SDK, written for this project: a web page link in a message.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
