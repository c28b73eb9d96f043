/*
 * Start, success and fail hooks for this list request, none carrying data.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取报名单列表的回调接口
 *
 */
public interface GetBaoMingListListener {
    void getBaoMingListStart();
    void getBaoMingListSuccess();
    void getBaoMingListFail();
}
