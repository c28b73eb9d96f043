/*
 * ImageView that starts its drawable's animation when the view is attached or becomes visible, and
 * stops it when hidden or detached. Only drawables that implement Animatable are affected; others
 * display as plain images.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 加载中的动画图：显示时播放图片（动画 drawable），隐藏时停止。
 */
public class GifMovieView extends ImageView {

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach is the first point at which isShown can be true, so the animation is started here
        // rather than in the constructor.
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops on detach even if the view was still visible, so the animation stops running with
        // the view off screen.
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            // isShown is false when this view or any ancestor is not VISIBLE, or when the view is
            // not attached, so hiding a parent also stops the animation.
            if (isShown()) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}
