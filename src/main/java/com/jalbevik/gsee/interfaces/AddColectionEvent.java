/*
 * Carries one boolean fixed at construction, with no setter; getIsCollect returns it unchanged.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 添加收藏的事件
 */
public class AddColectionEvent {
    private boolean isCollect;
    public AddColectionEvent(boolean isCollect) {
        this.isCollect=isCollect;
    }
    public boolean getIsCollect(){
        return isCollect;
    }
}
