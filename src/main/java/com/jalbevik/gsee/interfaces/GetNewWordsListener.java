/*
 * Callbacks for fetching new words; success passes the vocBookIsEmpty flag.
 */
package com.jalbevik.gsee.interfaces;

public interface GetNewWordsListener {

    void getNewWordsStart();
    void getNewWordsSuccess(boolean vocBookIsEmpty);
    void getNewWordsFail();
}
