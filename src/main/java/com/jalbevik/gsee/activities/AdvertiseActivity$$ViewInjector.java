package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AdvertiseActivity$$ViewInjector {
  /**
   * Binds advertiseInfo, and findRequiredView fails if R.id.advertise_info is absent.
   */
  public static void inject(ButterKnife.Finder finder, final AdvertiseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertise_info, "field 'advertiseInfo'");
    target.advertiseInfo = (ImageView) view;
  }

  /**
   * Drops the view reference.
   */
  public static void reset(AdvertiseActivity target) {
    target.advertiseInfo = null;
  }
}
