/*
 * Callbacks marking the start, success and failure of fetching period info.
 */
package com.jalbevik.gsee.interfaces;

public interface PeriodInfoListener {

    void getPeriodInfoStart();
    void getPeriodInfoSuccess();
    void getPeriodInfoFail();
}
