/*
 * Shows a dimmed, clickable layer over the whole activity window. The layer centres a guide
 * picture and can place an indicator image at the anchor's centre point. Builder gathers the
 * activity, the anchor and a click listener. build() then makes the view, hands it the anchor and
 * listener, and attaches it to the window's decor view filling it. Because the anchor is set
 * inside build(), every call a caller makes on the returned view already sees the target. hide()
 * detaches the layer.
 */
package com.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.c.a.a.view.ViewAnchor;

/**
 * 引导层: a dimmed layer over the whole window with a guide picture and an indicator pointing at
 * the anchor's view. A click on the layer goes to the listener, which hides it.
 */
public class GuideView extends FrameLayout {

    private final ImageView imageView;

    private final ImageView indicatorView;

    private ViewAnchor anchor = ViewAnchor.EMPTY;

    public GuideView(Context context) {
        super(context);
        // An alpha of 0xB0 is 176 out of 255, so the black backdrop is about 69% opaque.
        setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        // A clickable view consumes the touches it receives, so taps on the dimmed area don't
        // reach the views beneath it.
        setClickable(true);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indicatorView = new ImageView(context);
        // No gravity is given, so the indicator starts at the top-left corner, and placeIndicator
        // moves it with setX/setY.
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setIndicatorResource(int resId) {
        indicatorView.setImageResource(resId);
        placeIndicator();
    }

    /**
     * The indicator's top-left corner, not its middle, goes to the anchor's centre point. When
     * getView() is null the indicator keeps its current position.
     */
    private void placeIndicator() {
        Point center = anchor.getCenter();
        if (anchor.getView() != null) {
            indicatorView.setX(center.x);
            indicatorView.setY(center.y);
        }
    }

    public void hide() {
        // A layer that is already detached is left alone, so calling hide() twice does nothing the
        // second time.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {

        private final Activity activity;

        private ViewAnchor anchor = ViewAnchor.EMPTY;

        private OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(ViewAnchor anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the guide over the activity's window. */
        public GuideView build() {
            GuideView view = new GuideView(activity);
            view.anchor = anchor;
            // With no listener given, null is passed and a tap on the layer runs nothing.
            view.setOnClickListener(listener);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view is already attached to the window when it is returned.
            return view;
        }
    }
}
