/*
 * Start, success and fail callbacks with no parameters.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 发送聊天信息的回掉接口
 */
public interface SentChatListener {
    void sentChatStart();
    void sentChatSuccess();
    void sentChatFail();
}
