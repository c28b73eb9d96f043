/*
 * Callbacks for the start, success and failure of loading the chat history.
 */
package com.jalbevik.gsee.interfaces;

public interface HistoryChatListener {
    public void getHistoryChatStart();
    public void getHistoryChatSuccess();
    public void getHistoryChatFail();
}
