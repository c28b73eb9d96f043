/*
 * Three no-argument callbacks for start, success and failure; none carries data.
 */
package com.jalbevik.gsee.constants;

/**
 * 加载应用列表的回调
 */
public interface GetAppListInterface {
    void getAppListStart();
    void getAppListSuccess();
    void getAppListFail();
}
