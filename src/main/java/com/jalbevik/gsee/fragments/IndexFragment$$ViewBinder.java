/*
 * Binds six views of the index layout to the fragment's fields, casting each to its widget type;
 * unbind sets them all back to null.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.AutoScrollViewPager;
import com.jalbevik.gsee.ui.GridViewNoScroll;

/**
 * Bound by ButterKnife.bind. findRequiredView throws if any of these ids is missing from the
 * inflated layout.
 */
public class IndexFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order, so a missing id leaves every field after it unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each cast throws ClassCastException if the view under that id has another type, e.g. a plain
    // GridView at word_list_gv instead of GridViewNoScroll.
    view = finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
    target.courseList = (ListView) view;
    view = finder.findRequiredView(source, R.id.word_list_gv, "field 'wordList'");
    target.wordList = (GridViewNoScroll) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frame'");
    target.frame = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  /**
   * After reset these fields are null, and any later use throws NullPointerException.
   */
  @Override public void unbind(T target) {
    // Order does not matter here; each field is cleared on its own.
    target.courseList = null;
    target.wordList = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.frame = null;
    target.scrollView = null;
  }
}
