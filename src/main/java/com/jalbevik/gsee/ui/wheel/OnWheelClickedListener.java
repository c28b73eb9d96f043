/*
 * Notified when an item of a WheelView is clicked, with that item's index.
 */
package com.jalbevik.gsee.ui.wheel;

public interface OnWheelClickedListener {
  void onItemClicked(WheelView wheel, int itemIndex);
}
