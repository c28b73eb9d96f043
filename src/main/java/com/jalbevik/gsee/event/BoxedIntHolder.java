/*
 * Holds an int; the Integer argument is unboxed, so null throws.
 */
package com.jalbevik.gsee.event;

public class BoxedIntHolder {
    private int value;

    public BoxedIntHolder(Integer value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
