/*
 * Callbacks marking the start, success and failure of fetching sentence comments.
 */
package com.jalbevik.gsee.interfaces;

public interface SentenceCommentListener {
    void getSentenceCommentStart();
    void getSentenceCommentSuccess();
    void getSentenceCommentFail();
}
