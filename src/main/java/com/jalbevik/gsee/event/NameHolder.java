/*
 * Holds one String name that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class NameHolder {
    private String value;

    public NameHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
