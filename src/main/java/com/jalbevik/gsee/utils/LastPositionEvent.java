/*
 * Carries one int position, set only in the constructor and read back through getPosition.
 */
package com.jalbevik.gsee.utils;

/**
 * 离开课堂时最后播放到的音频位置。
 */
public class LastPositionEvent {

    private int position;

    public LastPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
