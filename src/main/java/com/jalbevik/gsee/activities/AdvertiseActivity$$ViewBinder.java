/*
 * Butter Knife binding for AdvertiseActivity. bind stores the view found under R.id.advertise_info
 * in advertiseInfo.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds advertiseInfo, and findRequiredView fails if R.id.advertise_info is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertise_info, "field 'advertiseInfo'");
    // A plain cast, so a view of another type throws ClassCastException here.
    target.advertiseInfo = (ImageView) view;
  }

  /**
   * Drops the view reference.
   */
  @Override public void unbind(T target) {
    target.advertiseInfo = null;
  }
}
