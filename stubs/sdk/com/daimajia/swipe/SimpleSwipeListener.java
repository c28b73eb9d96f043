// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this project.
package com.daimajia.swipe;

/**
 * A SwipeListener that ignores every callback, so subclasses override only the ones they need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
