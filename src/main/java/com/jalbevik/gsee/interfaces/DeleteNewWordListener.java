/*
 * Callbacks marking the start, success and failure of deleting a new word.
 */
package com.jalbevik.gsee.interfaces;

public interface DeleteNewWordListener {
    void deleteNewWordStart();
    void deleteNewWordSuccess();
    void deleteNewWordFail();
}
