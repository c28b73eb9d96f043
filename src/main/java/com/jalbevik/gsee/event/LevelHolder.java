/*
 * Holds an int; getValue returns 0, since nothing assigns it.
 */
package com.jalbevik.gsee.event;

public class LevelHolder {
    private int value;

    public int getValue() {
        return this.value;
    }
}
