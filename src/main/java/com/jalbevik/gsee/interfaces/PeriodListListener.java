/*
 * Callbacks marking the start, success and failure of fetching the period list.
 */
package com.jalbevik.gsee.interfaces;

public interface PeriodListListener {

    void getPeriodListStart();
    void getPeriodListSuccess();
    void getPeriodListFail();

}
