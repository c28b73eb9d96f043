/*
 * Subclass of LoadingDialog with identical behaviour; its static show hides the parent's and
 * returns this type.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 新版页面用的名字，对话框见 LoadingDialog。
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context, String message) {
        super(context, message);
    }

    public static LoadingDialog2 show(Context context, CharSequence message, boolean indeterminate,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Sends the new instance through the parent's generic show; indeterminate is ignored as in
        // LoadingDialog.
        return show(new LoadingDialog2(context, null), message, cancelable, cancelListener);
    }
}
