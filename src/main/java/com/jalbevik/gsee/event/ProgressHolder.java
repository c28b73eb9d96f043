/*
 * Holds one int progress value that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class ProgressHolder {
    private int value;

    public ProgressHolder(int value) {
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
