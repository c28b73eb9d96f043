/*
 * Holds one String title that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class TitleHolder {
    private String value;

    public TitleHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
