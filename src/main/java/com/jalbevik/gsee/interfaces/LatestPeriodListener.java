/*
 * Latest-period callbacks: one start, one fail, and separate boolean success calls for word and
 * sentence.
 */
package com.jalbevik.gsee.interfaces;

public interface LatestPeriodListener {
    void getLatestPeriodStart();
    void getLatestPeriodWordSuccess(boolean periodWord);
    void getLatestPeriodSentenceSuccess(boolean periodSentence);
    void getLatestPeriodFail();
}
