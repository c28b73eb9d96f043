/*
 * Callbacks for start, success and failure; none passes data to the listener.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取课程列表的网络请求回调
 */
public interface GetClassListInterface {
    void getClassListStart();
    void getClassListSuccess();
    void getClassListFail();
}
