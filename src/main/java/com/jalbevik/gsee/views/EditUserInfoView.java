/*
 * Maps the request callbacks onto the page's edit callbacks. A page needs to implement only start
 * and success, since failure falls through to an empty onEditFinished.
 */
package com.jalbevik.gsee.views;

/**
 * 修改用户信息的请求状态回调。EditUserInfoApi 调用 onRequest*，页面实现 onEdit*。
 */
public interface EditUserInfoView {

    void onEditStart();

    void onEditSuccess();

    /**
     * 修改失败，默认按结束处理
     */
    default void onEditFailure() {
        onEditFinished();
    }

    /**
     * 请求结束（失败）
     */
    default void onEditFinished() {
    }

    default void onRequestStart() {
        onEditStart();
    }

    default void onRequestSuccess() {
        onEditSuccess();
    }

    default void onRequestFailure() {
        onEditFailure();
    }
}
