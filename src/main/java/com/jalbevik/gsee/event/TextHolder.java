/*
 * Holds one String text value that is fixed at construction.
 */
package com.jalbevik.gsee.event;

public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }
    public String getValue(){
        return this.value;
    }
}
