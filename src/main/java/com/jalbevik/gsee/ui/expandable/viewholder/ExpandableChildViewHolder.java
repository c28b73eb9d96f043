/*
 * Child row holder that subclasses create in onCreateChildViewHolder and receive in bindChild; it
 * adds nothing to ChildViewHolder.
 */
package com.jalbevik.gsee.ui.expandable.viewholder;

import android.view.View;

import com.jalbevik.gsee.ui.expandablerecyclerview.ViewHolder.ChildViewHolder;

/**
 * ExpandableAdapter 的子项行，见 ChildViewHolder。
 */
public class ExpandableChildViewHolder extends ChildViewHolder {

    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
    }
}
