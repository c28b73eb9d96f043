/*
 * Holds one long timestamp that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class TimestampHolder {
    private long value;

    public TimestampHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }
}
