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
public class HistoryCet6CourseFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.HistoryCet6CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = (PagerSlidingTabStrip) view;
  }

  /**
   * Clears both views so the fragment keeps no references to a discarded layout.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tab = null;
  }
}
