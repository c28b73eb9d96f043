package com.jalbevik.gsee.activities;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class HistoryCourseListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.activities.HistoryCourseListActivity target, Object source) {
    View view;
    // Throws an exception naming mTabHost if the layout has no android.R.id.tabhost.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) view;
  }

  /**
   * Drops the reference so the view can be released.
   */
  public static void reset(com.jalbevik.gsee.activities.HistoryCourseListActivity target) {
    target.mTabHost = null;
  }
}
