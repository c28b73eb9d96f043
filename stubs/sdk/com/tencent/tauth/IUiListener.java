/*
 * Stand-in for the Tencent QQ SDK, written for this project: the listener of sign-in and share
 * calls. This stand-in answers every call through onCancel.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
