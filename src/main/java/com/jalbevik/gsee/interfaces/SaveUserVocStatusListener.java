/*
 * Callbacks marking the start, success and failure of saving user vocabulary status.
 */
package com.jalbevik.gsee.interfaces;

public interface SaveUserVocStatusListener {

    void SaveUserVocStatusStart();
    void SaveUserVocStatusSucess();
    void SaveUserVocStatusFail();
}
