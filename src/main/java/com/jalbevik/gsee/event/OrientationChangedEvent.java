/*
 * Immutable event carrying one int orientation; values outside 0 and 1 pass through unchecked.
 */
package com.jalbevik.gsee.event;

/**
 * 屏幕方向变化：1 竖屏，0 横屏
 */
public class OrientationChangedEvent {

    private int orientation;

    public OrientationChangedEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
