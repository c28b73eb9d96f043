/*
 * Callbacks marking the start, success and failure of a daily-sentence comment request.
 */
package com.jalbevik.gsee.interfaces;

public interface DailySentenceCommentListener {
    void dailySentenceCommentStart();
    void dailySentenceCommentSuccess();
    void dailySentenceCommentFail();
}
