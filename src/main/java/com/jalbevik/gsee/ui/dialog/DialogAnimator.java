/*
 * Base for the dialogs' enter and exit animations. A subclass adds its animators to animatorSet in
 * animateView. play resets the view, builds a fresh set, applies the shared duration, optional
 * interpolator and start delay, passes the callbacks on to an AnimationListener, and starts the
 * set.
 */
package com.jalbevik.gsee.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class DialogAnimator {
    /**
     * Applied to the whole set. AnimatorSet.setDuration overrides each child's own duration, while
     * child start delays are kept.
     */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void animateView(View view);

    /**
     * Restores identity alpha, scale, translation and rotation. BaseDialog also calls this when no
     * show animation is set.
     */
    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public DialogAnimator setDuration2(long duration) {
        this.duration = duration;
        return this;
    }

    private Interpolator interpolator;
    private long startDelay;

    private AnimationListener listener;

    public DialogAnimator setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    protected void startAnimation(View animatView) {
        // Starting from identity transforms keeps any scale, rotation or offset left from a
        // previous run out of this one.
        resetView(animatView);
        // A new set is built for each run, because animateView adds children with playTogether and
        // replaying one set would pile them up.
        animatorSet = new AnimatorSet();
        animateView(animatView);
        animatorSet.setDuration(duration);
        if (interpolator != null) animatorSet.setInterpolator(interpolator);
        if (startDelay > 0) animatorSet.setStartDelay(startDelay);
        // Only the listener last passed to setListener is attached, and only to this run's set.
        if (listener != null)
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart2(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd2(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel2(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat2(animation);
                }
            });
        animatorSet.start();
    }

    public void play(View view) {
        startAnimation(view);
    }

    public interface AnimationListener {
        void onAnimationStart2(Animator animation);

        void onAnimationRepeat2(Animator animation);

        void onAnimationEnd2(Animator animation);

        void onAnimationCancel2(Animator animation);
    }
}
