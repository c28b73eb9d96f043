/*
 * Callbacks marking the start, success and failure of fetching chat records.
 */
package com.jalbevik.gsee.interfaces;

public interface ChatRecordListener {
    void getChatRecordStart();
    void getChatRecordSuccess();
    void getChatRecordFail();
}
