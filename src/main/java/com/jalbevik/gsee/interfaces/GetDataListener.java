/*
 * Generic start, success and fail callbacks with no parameters.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 回调接口
 */
public interface GetDataListener {
    void getDataStart();
    void getDataSuccess();
    void getDataFail();
}
