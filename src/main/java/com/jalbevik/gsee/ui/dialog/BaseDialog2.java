/*
 * Adds enter and exit animations to BaseDialog. Once the window is attached, the subclass's show
 * animation plays on contentLayout. dismiss plays the dismiss animation there first and closes
 * through dismissDialog only when that animation ends or is cancelled.
 */
package com.jalbevik.gsee.ui.dialog;

import android.animation.Animator;
import android.content.Context;

/**
 * BaseDialog 加上由子类提供的显示和关闭动画：显示时在 contentLayout 上播放 getShowAnimation，
 * dismiss 时先播放 getDismissAnimation，结束后才真正关闭。
 */
public abstract class BaseDialog2<T extends BaseDialog2<T>> extends BaseDialog<T> {
    protected Context dialogContext;

    /**
     * Set while the exit animation runs; further dismiss calls then return at once, so the
     * animation does not start twice.
     */
    private boolean animatingOut;

    public BaseDialog2(Context context) {
        super(context);
        this.dialogContext = context;
    }

    protected abstract DialogAnimator getShowAnimation();

    protected abstract DialogAnimator getDismissAnimation();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DialogAnimator showAnimation = getShowAnimation();
        if (showAnimation != null) {
            showAnimation.play(contentLayout);
        }
    }

    @Override
    public void dismiss() {
        DialogAnimator dismissAnimation = getDismissAnimation();
        // 没显示过（contentLayout 还没创建）或没有动画时直接关闭
        if (dismissAnimation == null || contentLayout == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (animatingOut) {
            return;
        }
        animatingOut = true;
        dismissAnimation.setListener(new DialogAnimator.AnimationListener() {
            @Override
            public void onAnimationStart2(Animator animation) {
            }

            @Override
            public void onAnimationRepeat2(Animator animation) {
            }

            @Override
            public void onAnimationEnd2(Animator animation) {
                finishDismiss();
            }

            @Override
            public void onAnimationCancel2(Animator animation) {
                finishDismiss();
            }
        }).play(contentLayout);
    }

    /**
     * Reached from both the end and the cancel callback; the flag check lets dismissDialog run
     * only once even if both arrive.
     */
    private void finishDismiss() {
        if (animatingOut) {
            animatingOut = false;
            dismissDialog();
        }
    }
}
