/*
 * Group row holder whose expanded flag ExpandableAdapter keeps in step with the group; it adds
 * nothing to ParentViewHolder.
 */
package com.jalbevik.gsee.ui.expandable.viewholder;

import android.view.View;

import com.jalbevik.gsee.ui.expandablerecyclerview.ViewHolder.ParentViewHolder;

/**
 * ExpandableAdapter 的分组行，见 ParentViewHolder。
 */
public class ExpandableParentViewHolder extends ParentViewHolder {

    public ExpandableParentViewHolder(View itemView) {
        super(itemView);
    }
}
