/*
 * Immutable room id and progress pair; the 0-100 range is not checked here.
 */
package com.jalbevik.gsee.event;

/**
 * 课堂的学习进度（0-100）
 */
public class RoomProgressEvent {

    /**
     * Boxed, so it may be null.
     */
    private Integer roomId;
    private int progress;

    public RoomProgressEvent(Integer roomId, int progress) {
        this.roomId = roomId;
        this.progress = progress;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Same value as getProgress.
     */
    public int getLearningProgress() {
        return progress;
    }
}
