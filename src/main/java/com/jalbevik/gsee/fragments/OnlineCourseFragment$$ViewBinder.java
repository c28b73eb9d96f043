/*
 * Binds the pager and tab strip of the online course layout to the fragment, and clears both again
 * in unbind.
 */
package com.jalbevik.gsee.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

public class OnlineCourseFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.OnlineCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a missing one throws, and a view of the wrong type fails the cast.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = (PagerSlidingTabStrip) view;
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tab = null;
  }
}
