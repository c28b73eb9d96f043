/*
 * Callbacks marking the start, success and failure of sending a chat record.
 */
package com.jalbevik.gsee.interfaces;

public interface SendChatRecordListener {

    void sendChatRecordStart();
    void sendChatRecordSuccess();
    void sendChatRecordFail();

}
