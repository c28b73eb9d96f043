package com.jalbevik.gsee.views;

/**
 * 提交请求的状态回调。EditUserInfoApi 调用 onRequest*，页面实现 onSubmit*。
 */
public interface RequestView {

    void onSubmitSuccess();

    void onSubmitFailure();

    default void onRequestStart() {
    }

    default void onRequestSuccess() {
        onSubmitSuccess();
    }

    default void onRequestFailure() {
        onSubmitFailure();
    }
}
