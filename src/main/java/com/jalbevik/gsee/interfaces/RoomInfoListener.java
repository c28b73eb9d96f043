/*
 * Callbacks marking the start, success and failure of fetching room info.
 */
package com.jalbevik.gsee.interfaces;

public interface RoomInfoListener {
    void getRoomInfoStart();
    void getRoomInfoSuccess();
    void getRoomInfoFail();
}
