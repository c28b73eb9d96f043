/*
 * Callbacks for a bind attempt; success and failure each carry a message string.
 */
package com.jalbevik.gsee.interfaces;

public interface BindListener {
    void onStartBind();
    void onSuccess(String msg);
    void onFail(String msg);
}
