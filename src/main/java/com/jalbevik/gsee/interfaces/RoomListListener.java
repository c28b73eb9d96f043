/*
 * Callbacks marking the start, success and failure of fetching the room list.
 */
package com.jalbevik.gsee.interfaces;

public interface RoomListListener {
    void getRoomListStart();
    void getRoomListSuccess();
    void getRoomListFail();
}
