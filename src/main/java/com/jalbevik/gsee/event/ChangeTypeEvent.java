/*
 * Event object holding a type string set once at construction.
 */
package com.jalbevik.gsee.event;

public class ChangeTypeEvent {
    private String type;

    public ChangeTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
