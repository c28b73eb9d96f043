/*
 * Stand-in for the old WeChat SDK, written for this project: plain text in a message.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
