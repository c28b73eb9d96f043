/*
 * Builds the dialog's view tree in code in the constructor and keeps only the message TextView for
 * later updates. The static show helpers create a dialog without a message, then set the message,
 * cancel behaviour and listener before showing. Subclasses reuse the generic show to get their own
 * type back.
 */
package com.jalbevik.gsee.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：深色圆角框里一个转圈的进度条和一行提示文字，没有文字时只显示进度条。
 */
public class LoadingDialog extends Dialog {
    private TextView mMessageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Must run before setContentView; the framework rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the rounded dark layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumWidth((int) (120 * density));
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC alpha, roughly 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(mMessageView);

        setContentView(layout);
        // Called after mMessageView exists; a null or empty message hides the text line at once.
        setMessage(message);
        // Touching outside never dismisses the dialog. A back press still cancels it unless
        // setCancelable(false) is used.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // Uses GONE rather than INVISIBLE, so with no message the box shrinks to the progress bar
        // and padding.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示对话框。进度条总是转圈的，indeterminate 只为和 ProgressDialog.show 的参数一致。
     */
    public static LoadingDialog show(Context context, CharSequence message, boolean indeterminate,
                                     boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Creates the dialog with a null message; the message passed here is applied inside the
        // generic show.
        return show(new LoadingDialog(context, null), message, cancelable, cancelListener);
    }

    /**
     * Generic over the subclass, so LoadingDialog2 and ProgressHUD share the setup and each gets
     * its own type back.
     */
    protected static <T extends LoadingDialog> T show(T dialog, CharSequence message, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener) {
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
