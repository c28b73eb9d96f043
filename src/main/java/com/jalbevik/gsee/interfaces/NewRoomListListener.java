/*
 * Callbacks marking the start, success and failure of fetching the new room list.
 */
package com.jalbevik.gsee.interfaces;

public interface NewRoomListListener {
    void getNewRoomListStart();
    void getNewRoomListSuccess();
    void getNewRoomListFail();
}
