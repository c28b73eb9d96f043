/*
 * Callbacks for start, success and failure of the request, without arguments.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取首页新闻消息的接口回调
 */
public interface IndexInfoListener {
    void getIndexInfoStart();
    void getIndexInfoSuccess();
    void getIndexInfoFail();
}
