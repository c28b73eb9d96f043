package com.jalbevik.gsee.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

/**
 * Binds mViewPager and tab from the inflated view. Both are required, so a layout lacking either
 * id fails at inject time.
 */
public class HistoryCet4CourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.fragments.HistoryCet4CourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = (PagerSlidingTabStrip) view;
  }

  /**
   * Clears both views so the fragment keeps no references to a discarded layout.
   */
  public static void reset(com.jalbevik.gsee.fragments.HistoryCet4CourseFragment target) {
    target.mViewPager = null;
    target.tab = null;
  }
}
