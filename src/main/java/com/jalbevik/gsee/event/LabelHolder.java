/*
 * Holds one String label that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class LabelHolder {
    private String value;

    public LabelHolder(String value) {
        this.value = value;
    }
}
