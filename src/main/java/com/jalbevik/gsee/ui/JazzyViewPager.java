/*
 * ViewPager that installs one PageTransformer at construction. The transformer resets each page's
 * transform properties and then applies the animation of the currently selected effect to pages
 * within one page of the centre.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带翻页特效的 ViewPager，特效由 setTransitionEffect 选择（默认 Standard，即普通滑动）。
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    /**
     * Read on every transformPage call, so changing it affects the very next frame.
     */
    private TransitionEffect mEffect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
        init();
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
        // 让已经显示的页面立即按新特效重新摆放
        requestLayout();
    }

    /**
     * position：当前页为 0，左边一页为 -1，右边一页为 1
     */
    private void transform(View page, float position) {
        float width = page.getWidth();
        float height = page.getHeight();
        // Resets every property the effects touch. Pages are reused across effects, so without
        // this a page could keep a rotation or alpha from an earlier effect or position.
        page.setTranslationX(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        page.setPivotX(width / 2);
        page.setPivotY(height / 2);
        // Pages one or more widths away keep the reset values; only the current page and its
        // neighbours are animated.
        if (position <= -1 || position >= 1) {
            return;
        }
        float rotation;
        float scale;
        switch (mEffect) {
            case Tablet:
                // Example: position 0.5 gives a rotationY of -15 degrees.
                page.setRotationY(-30 * position);
                break;
            case CubeIn:
                // Pivot on the edge that faces the current page, so neighbouring pages turn like
                // the inner faces of a cube.
                page.setPivotX(position > 0 ? 0 : width);
                page.setPivotY(0);
                page.setRotationY(-90 * position);
                break;
            case CubeOut:
                page.setPivotX(position < 0 ? width : 0);
                page.setRotationY(90 * position);
                break;
            case FlipVertical:
            case FlipHorizontal:
                rotation = 180 * position;
                // Example: position 0.6 gives a rotation of 108 degrees, past the edge, so the
                // page's back side is hidden with alpha 0.
                page.setAlpha(rotation > 90 || rotation < -90 ? 0 : 1);
                // Cancels the pager's horizontal slide, so the page turns in place instead of
                // moving sideways.
                page.setTranslationX(width * -position);
                if (mEffect == TransitionEffect.FlipVertical) {
                    page.setRotationX(rotation);
                } else {
                    page.setRotationY(rotation);
                }
                break;
            case Stack:
                // Pages on the right are held in place under the current page; pages on the left
                // slide away normally.
                page.setTranslationX(position < 0 ? 0 : -width * position);
                break;
            case ZoomIn:
                // Example: position -0.5 and 0.5 both give scale 0.5 and alpha 0.5; at 0 the page
                // is full size and opaque.
                scale = position < 0 ? position + 1 : Math.abs(1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(position < 0 ? 1 + position : 1 - position);
                break;
            case ZoomOut:
                // Example: position 0.5 gives scale 0.925 and alpha 0.75.
                scale = 1 - 0.15f * Math.abs(position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - Math.abs(position) / 2);
                break;
            case RotateUp:
                page.setPivotY(0);
                // RotateUp pivots on the top edge and RotateDown on the bottom edge. Example:
                // position 1 would give 15 degrees either way.
                page.setRotation(-15 * position);
                break;
            case RotateDown:
                page.setPivotY(height);
                page.setRotation(15 * position);
                break;
            case Accordion:
                page.setPivotX(position < 0 ? 0 : width);
                // Example: position 0.25 squeezes the right page to 75% width, anchored at its far
                // edge.
                page.setScaleX(position < 0 ? 1 + position : 1 - position);
                break;
            default:
                break;
        }
    }
}
