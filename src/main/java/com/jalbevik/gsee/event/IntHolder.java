/*
 * Holds one int value that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
