/*
 * Holds one int duration value that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class DurationHolder {
    private int value;

    public DurationHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
