package com.jalbevik.gsee.ui.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder for parent rows; it keeps whether the row is shown expanded.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {
  private boolean expanded;

  public ParentViewHolder(View itemView) {
    super(itemView);
  }

  public boolean isExpandedState() {
    return expanded;
  }

  /**
   * Sets the row's state; true means expanded.
   */
  public void setCollapsed(boolean expanded) {
    this.expanded = expanded;
  }

  /**
   * Called after the row was expanded or collapsed; wasExpanded is the state before, so the row
   * now has the opposite one.
   */
  public void setExpandedState(boolean wasExpanded) {
    this.expanded = !wasExpanded;
  }

  /**
   * Whether a click on the row lets the adapter expand or collapse it. Return false to handle
   * the click yourself.
   */
  public boolean shouldToggleOnItemClick() {
    return true;
  }
}
