/*
 * Base view holder for child rows; it only passes the item view to RecyclerView.ViewHolder.
 */
package com.jalbevik.gsee.ui.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
