/*
 * Binds WordTestIndexActivity's pager, its two radio buttons and the segmented group to views
 * found by ID in source. It also sends back-icon clicks to the activity's back().
 */
package com.jalbevik.gsee.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WordTestIndexActivity$$ViewBinder<T extends WordTestIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, quoting the field text, if source lacks that ID.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.button1, "field 'mButton1'");
    target.mButton1 = finder.castView(view, R.id.button1, "field 'mButton1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'mButton2'");
    target.mButton2 = finder.castView(view, R.id.button2, "field 'mButton2'");
    view = finder.findRequiredView(source, R.id.segmented, "field 'mSegmented'");
    target.mSegmented = finder.castView(view, R.id.segmented, "field 'mSegmented'");
    // The back icon gets only a debounced click listener, not a field, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mSegmented = null;
  }
}
