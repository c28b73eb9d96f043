/*
 * Immutable event carrying one int type, fixed at construction.
 */
package com.jalbevik.gsee.event;

/**
 * 关闭课程页面，type 0 表示按了返回键
 */
public class CloseCourseEvent {

    private int type;

    public CloseCourseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
