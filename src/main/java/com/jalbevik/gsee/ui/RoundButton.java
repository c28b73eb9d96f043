/*
 * Draws a button with a rounded two-layer background whose lower strip acts as a shadow and which
 * appears to sink when pressed. The constructors load defaults, then XML attributes and the
 * original padding, and register the button as its own touch listener. refreshState turns the
 * color, radius and shadow settings into a pressed and a released LayerDrawable and applies the
 * released one. onTouch swaps between the two and shifts the padding to match, and every setter
 * stores its value and calls refreshState again.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.jalbevik.gsee.R;

public class RoundButton extends Button implements View.OnTouchListener {

    public RoundButton(Context context) {
        super(context);
        // Without attrs the padding fields stay zero, and onFinishInflate runs only after XML
        // inflation, so no background is built until a setter calls refreshState.
        initDefaults();

        setOnTouchListener(this);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();

        readAttributes(context, attrs);

        setOnTouchListener(this);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();

        readAttributes(context, attrs);

        setOnTouchListener(this);
    }

    private Drawable pressedDrawable;
    private Drawable releasedDrawable;

    /**
     * Layer 0 has the bottom color and layer 1 the top color, with layer 1's bottom inset by
     * shadowHeight, so the released button shows a shadowHeight-tall strip of bottom color under
     * the face. When topColor is 0 (transparent, the shadowed pressed case) or the shadow is off,
     * layer 0 is inset from the top instead, so a pressed face appears lowered by shadowHeight.
     */
    private LayerDrawable createLayerDrawable(int cornerRadius, int topColor, int bottomColor) {

        // Outer rectangle for top layer
        float[] outerR = new float[]{cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius};
        RoundRectShape topLayerShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable topLayerDrawable = new ShapeDrawable(topLayerShape);
        topLayerDrawable.getPaint().setColor(topColor);

        // Bottom layer
        RoundRectShape bottomLayerShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable bottomLayerDrawable = new ShapeDrawable(bottomLayerShape);
        bottomLayerDrawable.getPaint().setColor(bottomColor);

        final Drawable[] drawables = new Drawable[2];
        drawables[0] = bottomLayerDrawable;
        drawables[1] = topLayerDrawable;
        final LayerDrawable ld = new LayerDrawable(drawables);
        if (shadowEnabled && topColor != 0) {
            ld.setLayerInset(0, 0, 0, 0, 0);
        } else {
            ld.setLayerInset(0, 0, shadowHeight, 0, 0);
        }
        ld.setLayerInset(1, 0, 0, 0, shadowHeight);

        return ld;
    }

    /**
     * A boolean value that indicates whether to display the shadow color.
     */
    private boolean shadowEnabled = true;

    /**
     * A value, that indicates the height of shadow for the button.
     */
    private int shadowHeight;

    /**
     * A value, that indicates the shadow color for the button.
     */
    private int shadowColor;

    /**
     * The main color of the button.
     */
    private int buttonColor;
    /**
     * A value, that indicates the corner radius for the button.
     */
    private int cornerRadius;

    /**
     * the original padding set through the layout
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;

    /**
     * Walks only the attributes actually set in XML; indexes 0 to 4 give the shadow flag, button
     * color, shadow color, shadow height and corner radius. A shadow color from XML is marked
     * custom, so refreshState does not derive one.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundButton);
        if (attributeArray != null) {
            int attrCount = attributeArray.getIndexCount();
            for (int i = 0; i < attrCount; ++i) {
                int attr = attributeArray.getIndex(i);
                if (attr == 0) {
                    shadowEnabled = attributeArray.getBoolean(attr, true);

                } else if (attr == 1) {
                    buttonColor = attributeArray.getColor(attr, getResources()
                            .getColor(R.color.fbutton_default_color));

                } else if (attr == 2) {
                    shadowColor = attributeArray.getColor(attr, getResources()
                            .getColor(R.color.fbutton_default_color));
                    hasCustomShadowColor = true;

                } else if (attr == 3) {
                    shadowHeight = attributeArray
                            .getDimensionPixelSize(
                                    attr,
                                    R.dimen.fbutton_default_shadow_height);

                } else if (attr == 4) {
                    cornerRadius = attributeArray.getDimensionPixelSize(attr,
                            R.dimen.fbutton_default_conner_radius);
                }

            }
            attributeArray.recycle();
            // get the original padding
            TypedArray padding = context.obtainStyledAttributes(attrs,
                    new int[]{
                            android.R.attr.paddingLeft,
                            android.R.attr.paddingRight
                    });
            // The original padding is read as two attribute pairs; refreshState and onTouch add
            // shadowHeight on top of these values, so they must hold the XML padding, not the
            // current one.
            if (padding != null) {
                paddingLeft = padding.getDimensionPixelSize(0, 0);
                paddingRight = padding.getDimensionPixelSize(1, 0);
                padding.recycle();
                padding = context.obtainStyledAttributes(attrs, new int[]{
                        android.R.attr.paddingTop, android.R.attr.paddingBottom
                });
                if (padding != null) {
                    paddingTop = padding.getDimensionPixelSize(0, 0);
                    paddingBottom = padding.getDimensionPixelSize(1, 0);
                    padding.recycle();
                }
            }

        }
    }


    /**
     * A null drawable is ignored, which covers touches before refreshState has built the
     * drawables; API 16 and later use setBackground, older versions the deprecated
     * setBackgroundDrawable.
     */
    private void applyBackground(Drawable d) {
        if (d != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(d);
            } else {
                setBackgroundDrawable(d);
            }
        }
    }

    /**
     * True once a shadow color came from XML or setShadowColor; otherwise refreshState derives the
     * shadow from buttonColor.
     */
    boolean hasCustomShadowColor = false;

    /**
     * These resource values are the fallback for buttons built in code and for attributes absent
     * from XML.
     */
    private void initDefaults() {
        shadowEnabled = true;
        final Resources res = getResources();
        if (res != null) {
            buttonColor = res.getColor(R.color.fbutton_default_color);
            shadowColor = res.getColor(R.color.fbutton_default_shadow_color);
            shadowHeight = res
                    .getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
            cornerRadius = res
                    .getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }
    }

    public void refreshState() {
        // Derived shadow: the button color's HSV value times 0.8 with alpha kept, so a value of
        // 1.0 becomes 0.8, a shade 20% darker.
        final int alpha = Color.alpha(buttonColor);
        final float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        hsv[2] *= 0.8f; // value component
        if (!hasCustomShadowColor) {
            shadowColor = Color.HSVToColor(alpha, hsv);
        }
        if (isEnabled()) {
            if (shadowEnabled) {
                pressedDrawable = createLayerDrawable(cornerRadius, 0, buttonColor);
                releasedDrawable = createLayerDrawable(cornerRadius, buttonColor, shadowColor);
            } else {
                // Without a shadow the height is zeroed, so the padding adds nothing and the
                // pressed look is the darker shadow color over the full area instead of a sink.
                shadowHeight = 0;
                pressedDrawable = createLayerDrawable(cornerRadius, shadowColor, 0);
                releasedDrawable = createLayerDrawable(cornerRadius, buttonColor, 0);
            }
        } else {
            // Re-reads the HSV, which undoes the 0.8 darkening, then cuts saturation to a quarter
            // (0.8 becomes 0.2). Both states use this pale color, and it replaces shadowColor even
            // when a custom one was set.
            Color.colorToHSV(buttonColor, hsv);
            hsv[1] *= 0.25f; // Decrease 'saturation'
            shadowColor = Color.HSVToColor(alpha, hsv);
            pressedDrawable = createLayerDrawable(cornerRadius, shadowColor, 0);
            releasedDrawable = createLayerDrawable(cornerRadius, shadowColor, 0);
        }
        // Set button background
        applyBackground(releasedDrawable);

        // re-set the padding
        setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
                paddingBottom + shadowHeight);
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Overrides TextView's text-shadow getter, so it returns the button's shadow fill color.
     */
    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        refreshState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false at the end lets Button's own handling run, so clicks and the press state
        // still work.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Allows three shadow heights of vertical slack: with shadowHeight 4, a finger 10
                // px above the top keeps the pressed look and 13 px above restores the released
                // one. Leaving sideways restores it at once.
                Rect rect = new Rect();
                v.getLocalVisibleRect(rect);
                if (!rect.contains((int) event.getX(),
                        (int) event.getY() + shadowHeight * 3)
                        && !rect.contains((int) event.getX(),
                        (int) event.getY() - shadowHeight * 3)) {
                    applyBackground(releasedDrawable);
                    // re-set the padding
                    setPadding(paddingLeft, paddingTop + shadowHeight,
                            paddingRight, paddingBottom + shadowHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                applyBackground(releasedDrawable);
                // re-set the padding
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
                        paddingBottom + shadowHeight);
                break;
            // Pressed keeps the extra top padding but drops the bottom one, so the content area
            // reaches down by shadowHeight along with the lowered face.
            case MotionEvent.ACTION_DOWN:
                applyBackground(pressedDrawable);
                // re-set the padding
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
                        paddingBottom);
                break;
        }
        return false;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        refreshState();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refreshState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshState();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        hasCustomShadowColor = true;
        refreshState();
    }

    /**
     * setShadowHeight(0) already refreshes once. The height stays zero for either argument, so
     * showing a shadow again takes a later setShadowHeight call.
     */
    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        setShadowHeight(0);
        refreshState();
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        refreshState();
    }

}
