/*
 * Full-screen dialog shell that subclasses fill through createView and initListeners. onCreate
 * builds a centered root layout holding a vertical content layout around the subclass view, sized
 * to the display minus the status bar. onAttachedToWindow then wires the listeners, sizes the
 * content from widthRatio and heightRatio, and either runs the show animation or resets the
 * content. The animatingIn and animatingOut flags are set from animator callbacks and block
 * touches and Back while an animation runs. dismiss puts off the real dismissal until the dismiss
 * animation ends or is cancelled.
 */
package com.jalbevik.gsee.ui.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    protected DisplayMetrics displayMetrics;

    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;

    /**
     * Display height minus the status bar, set in onCreate; heightRatio is applied to this value.
     */
    protected float screenHeight;
    /**
     * Fraction of the display width given to the content. 0 means wrap content, and the default 1
     * spans the full width.
     */
    protected float widthRatio = 1;
    /**
     * The default 0 wraps content, 1 matches the parent, and any other value is a fraction of
     * screenHeight.
     */
    protected float heightRatio;

    private boolean animatingOut;
    private boolean animatingIn;

    private DialogAnimator showAnimation;
    private DialogAnimator dismissAnimation;
    /**
     * Mirror of the outside-touch setting, read by the root layout's click listener.
     */
    protected boolean canceledOnTouchOutside;
    protected String tag;

    public abstract View createView();

    public abstract void initListeners();

    public BaseDialog(Context context) {
        super(context);
        // Runs before any content is set, because requestWindowFeature must come before
        // setContentView.
        initWindow();
        this.context = context;
        tag = getClass().getSimpleName();
        Log.d(tag, "constructor");
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the subclass view is drawn over the dimmed
        // activity.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void dismissDialog() {
        // Goes straight to Dialog.dismiss. The animation callbacks call this instead of dismiss so
        // they don't start the dismiss animation again.
        super.dismiss();
    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss");
        // With an animation, the dialog stays open until the animation ends or is cancelled;
        // either callback clears animatingOut and then closes it.
        if (dismissAnimation != null) {
            dismissAnimation.setListener(new DialogAnimator.AnimationListener() {
                @Override
                public void onAnimationStart2(Animator animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationRepeat2(Animator animation) {

                }

                @Override
                public void onAnimationEnd2(Animator animation) {
                    animatingOut = false;
                    dismissDialog();
                }

                @Override
                public void onAnimationCancel2(Animator animation) {
                    animatingOut = false;
                    dismissDialog();
                }
            }).play(contentLayout);
        } else {
            dismissDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so taps during an animation neither reach the content
        // nor trigger another dismiss.
        if (animatingOut || animatingIn) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();


        Log.d(tag, "onAttachedToWindow");
        // Listeners are attached here, after onCreate has called createView, so the subclass views
        // already exist.
        initListeners();
        // Example: widthPixels 1080 with widthRatio 0.8 gives 864 px.
        int width = widthRatio == 0.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthRatio);

        int height;
        if (heightRatio == 0.0f) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (heightRatio == 1.0f) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Example: a 1920 px display with a 72 px status bar gives screenHeight 1848, and
                // heightRatio 0.5 then gives 924 px.
                height = (int) (screenHeight * heightRatio);
            }
        }
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (showAnimation != null) {
            showAnimation.setListener(new DialogAnimator.AnimationListener() {
                @Override
                public void onAnimationStart2(Animator animation) {
                    animatingIn = true;
                }

                @Override
                public void onAnimationRepeat2(Animator animation) {

                }

                @Override
                public void onAnimationEnd2(Animator animation) {
                    animatingIn = false;
                }

                @Override
                public void onAnimationCancel2(Animator animation) {
                    animatingIn = false;
                }
            }).play(contentLayout);
        } else {
            // Clears any transforms left on the content, so it appears at full size and opacity.
            DialogAnimator.resetView(contentLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored mid-animation, in line with the touch block.
        if (!animatingOut && !animatingIn) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate");

        // Read here because onAttachedToWindow sizes the content from it.
        displayMetrics = context.getResources().getDisplayMetrics();

        // Create your root frame:
        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);

        // Add some contents to your root layout:
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(createView());
        rootLayout.addView(contentLayout);

        screenHeight = displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(context);
        // The root gets the full display width and the height that excludes the status bar.
        setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int) screenHeight));
        // Goes through the override below, so canceledOnTouchOutside is set to true as well.
        setCanceledOnTouchOutside(true);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root fills the window, so taps around the content land here and close the
                // dialog through the animated dismiss.
                if (canceledOnTouchOutside) dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Kept in a field so the root click listener can check it.
        canceledOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        Log.d(tag, "show");
        super.show();
    }

}
