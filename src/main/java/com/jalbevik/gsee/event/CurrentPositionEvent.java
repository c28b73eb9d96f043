/*
 * Wraps one int flag given at construction and returned by getFlag.
 */
package com.jalbevik.gsee.event;

public class CurrentPositionEvent {
    int flag;

    public CurrentPositionEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
