/*
 * Subclass of LoadingDialog with identical behaviour; its static show hides the parent's and
 * returns this type.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 旧版页面用的名字，对话框见 LoadingDialog。
 */
public class ProgressHUD extends LoadingDialog {

    public ProgressHUD(Context context, String message) {
        super(context, message);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return show(new ProgressHUD(context, null), message, cancelable, cancelListener);
    }
}
