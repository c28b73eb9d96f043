/*
 * Stores the two guide layouts and the pager in the activity's fields and attaches handlers on
 * iv_know and iv_next that call know and next. The ids, fields and methods are the same as in
 * WordStudyActivity's binder, so a layout change to one of these ids affects both screens.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.MyViewPager;

public class WordExperienceActivity$$ViewBinder<T extends WordExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_guide1, "field 'guideLayout1'");
    target.guideLayout1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_guide2, "field 'guideLayout2'");
    target.guideLayout2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // The view with id viewpager must be the custom MyViewPager, not a plain pager, or this cast
    // throws during bind.
    target.mViewPager = (MyViewPager) view;
    // iv_know and iv_next have no fields. They are looked up only to carry click handlers, which
    // filter quick repeated taps.
    view = finder.findRequiredView(source, R.id.iv_know, "method 'know'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.know();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Clears only the three fields. The know and next listeners stay on their views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.guideLayout1 = null;
    target.guideLayout2 = null;
    target.mViewPager = null;
  }
}
