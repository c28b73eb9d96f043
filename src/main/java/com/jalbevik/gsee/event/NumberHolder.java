/*
 * Holds one int value that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class NumberHolder {
    int value;

    public NumberHolder(int value) {
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
