package com.jalbevik.gsee.ui.wheel;

/**
 * Name used by the word plan screen; see OnWheelChangedListener.
 */
public interface WheelChangeListener extends OnWheelChangedListener {
}
