/*
 * Start, success and fail hooks, each with no arguments.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取以前的课堂的接口回调
 */
public interface PreviousClassRoomInterface {
    void getPreviousClassRoomStart();
    void getPreviousClassRoomSuccess();
    void getPreviousClassRoomFail();
}
