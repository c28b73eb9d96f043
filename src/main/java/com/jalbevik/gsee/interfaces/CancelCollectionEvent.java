/*
 * Wraps a single boolean set in the constructor; there is no setter, so getIsCollection always
 * returns that value.
 */
package com.jalbevik.gsee.interfaces;

/**
 * 取消收藏的事件通知
 */
public class CancelCollectionEvent {
    private boolean isCollection;
    public CancelCollectionEvent(boolean collection) {
        isCollection=collection;
    }
    public boolean getIsCollection(){
        return isCollection;
    }
}
