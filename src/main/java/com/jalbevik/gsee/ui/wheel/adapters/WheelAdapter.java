package com.jalbevik.gsee.ui.wheel.adapters;

import android.content.Context;

/**
 * Name used by StringWheelAdapter; see AbstractWheelTextAdapter.
 */
public abstract class WheelAdapter extends AbstractWheelTextAdapter {

  protected WheelAdapter(Context context, int itemResource) {
    super(context, itemResource);
  }
}
