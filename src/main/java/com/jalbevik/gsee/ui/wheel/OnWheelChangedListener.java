/*
 * Notified when a WheelView's value changes, with the old and new values.
 */
package com.jalbevik.gsee.ui.wheel;

public interface OnWheelChangedListener {
  void onChanged(WheelView wheel, int oldValue, int newValue);
}
