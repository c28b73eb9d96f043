package com.jalbevik.gsee.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

public class OnlineCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.fragments.OnlineCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = (PagerSlidingTabStrip) view;
  }

  public static void reset(com.jalbevik.gsee.fragments.OnlineCourseFragment target) {
    target.mViewPager = null;
    target.tab = null;
  }
}
