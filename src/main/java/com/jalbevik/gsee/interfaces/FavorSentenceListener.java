/*
 * Callbacks marking the start, success and failure of favoring a sentence.
 */
package com.jalbevik.gsee.interfaces;

public interface FavorSentenceListener {
    void FavorSentenceStart();
    void FavorSentenceSuccess();
    void FavorSentenceFail();
}
