/*
 * Notified when a WheelView starts scrolling and when it stops.
 */
package com.jalbevik.gsee.ui.wheel;

public interface OnWheelScrollListener {
  void onScrollingStarted(WheelView wheel);

  void onScrollingFinished(WheelView wheel);
}
