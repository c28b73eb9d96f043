/*
 * Callbacks marking the start, success and failure of fetching the daily sentence.
 */
package com.jalbevik.gsee.interfaces;

public interface DailySentenceListener {

    void getDailySentenceStart();
    void getDailySentenceSuccess();
    void getDailySentenceFail();
}
