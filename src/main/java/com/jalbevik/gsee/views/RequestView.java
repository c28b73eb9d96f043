/*
 * Routes each onRequest callback to one page method, and none of the three page methods has a
 * default.
 */
package com.jalbevik.gsee.views;

/**
 * 提交请求的状态回调。EditUserInfoApi 调用 onRequest*，页面实现开始提交（initActionBar，
 * 显示进度）、提交成功和提交失败。
 */
public interface RequestView {

    void initActionBar();

    void onSubmitSuccess();

    void onSubmitFailure();

    default void onRequestStart() {
        initActionBar();
    }

    default void onRequestSuccess() {
        onSubmitSuccess();
    }

    default void onRequestFailure() {
        onSubmitFailure();
    }
}
