/*
 * Three callbacks for the start, success and failure of feedback; all take no arguments.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 *
 * 反馈回调接口
 */
public interface FeedBackListener {
    void feedBackStart();
    void feedBackSuccess();
    void feedBackFail();

}
