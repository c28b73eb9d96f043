/*
 * Holds one int code that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class CodeHolder {
    private int value;

    public CodeHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
