/*
 * Holds one int size that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class SizeHolder {
    private int value;

    public SizeHolder(int value) {
        this.value = value;
    }
}
