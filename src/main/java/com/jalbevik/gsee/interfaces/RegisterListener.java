/*
 * Callbacks marking the start, success and failure of a registration request.
 */
package com.jalbevik.gsee.interfaces;

public interface RegisterListener {

    void registerStart();
    void registerSuccess();
    void registerFail();

}
