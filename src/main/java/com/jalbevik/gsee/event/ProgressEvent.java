/*
 * Immutable pair of play position and duration, in whatever unit the poster supplies.
 */
package com.jalbevik.gsee.event;

/**
 * 播放进度：当前位置和总时长
 */
public class ProgressEvent {

    private int position;
    private int duration;

    public ProgressEvent(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Same value as getPosition.
     */
    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
