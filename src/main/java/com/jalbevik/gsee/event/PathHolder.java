/*
 * Holds one String path that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class PathHolder {
    private String value;

    public PathHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
