/*
 * Carries the new collected flag in a public, mutable field.
 */
package com.jalbevik.gsee.message;

/**
 * 收藏状态改变
 */
public class CollectChangeEvent {

    public boolean collected;

    public CollectChangeEvent(boolean collected) {
        this.collected = collected;
    }
}
