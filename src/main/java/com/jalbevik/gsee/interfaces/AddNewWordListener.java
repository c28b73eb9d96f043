/*
 * Callbacks marking the start, success and failure of adding a new word.
 */
package com.jalbevik.gsee.interfaces;

public interface AddNewWordListener {
    void addNewWordStart();
    void addNewWordSuccess();
    void addNewWordFail();
}
