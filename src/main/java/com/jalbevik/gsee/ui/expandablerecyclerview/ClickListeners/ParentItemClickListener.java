/*
 * Called when a parent row is clicked, with its view holder and parent position.
 */
package com.jalbevik.gsee.ui.expandablerecyclerview.ClickListeners;

import com.jalbevik.gsee.ui.expandablerecyclerview.ViewHolder.ParentViewHolder;

public interface ParentItemClickListener {

  void onParentItemClickListener(ParentViewHolder parentViewHolder, int parentPosition);

}
