/*
 * Notified when the parent at a given position collapses or expands.
 */
package com.jalbevik.gsee.ui.expandablerecyclerview.ClickListeners;

public interface ExpandCollapseListener {
  void onRecyclerViewItemCollapsed(int parentPosition);

  void onRecyclerViewItemExpanded(int parentPosition);
}
