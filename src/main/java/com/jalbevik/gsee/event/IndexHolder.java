/*
 * Holds one int index that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class IndexHolder {
    private int value;

    public IndexHolder (int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
