/*
 * Subclass of the timroes EnhancedListView whose dismiss callback receives this subclass instead
 * of the library's base type.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可滑动删除的 ListView，使用 de.timroes.android:EnhancedListView。
 * OnDismissCallback 收到的是本类的实例。
 */
public class EnhancedListView extends de.timroes.android.listview.EnhancedListView {

    public EnhancedListView(Context context) {
        super(context);
    }

    public EnhancedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this, so calls can be chained as with the library method.
     */
    public EnhancedListView setDismissCallback(final OnDismissCallback dismissCallback) {
        super.setDismissCallback(new de.timroes.android.listview.EnhancedListView.OnDismissCallback() {
            @Override
            public Undoable onDismiss(de.timroes.android.listview.EnhancedListView listView, int position) {
                // Passes EnhancedListView.this, not the listView argument. The Undoable the caller
                // returns is handed straight back to the library.
                return dismissCallback.onDismiss(EnhancedListView.this, position);
            }
        });
        return this;
    }

    public interface OnDismissCallback {
        Undoable onDismiss(EnhancedListView listView, int position);
    }
}
