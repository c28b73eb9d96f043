/*
 * Binds WordTestActivity's four view fields to the views with matching IDs inside source, and
 * clears them again on unbind. bind must run before the activity reads any of these fields.
 */
package com.jalbevik.gsee.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordTestActivity$$ViewBinder<T extends WordTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field text, when source has no view with this ID, so a
    // layout missing any of these IDs fails at bind time.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'mCompleteLayout' and method 'complete'");
    target.mCompleteLayout = finder.castView(view, R.id.ll_complete, "field 'mCompleteLayout'");
    // The complete layout doubles as a button: its clicks reach the activity's complete(), and the
    // debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_error_word, "field 'mNoErrorWordTextView'");
    target.mNoErrorWordTextView = finder.castView(view, R.id.tv_no_error_word, "field 'mNoErrorWordTextView'");
    view = finder.findRequiredView(source, R.id.ll_test, "field 'mTestLinearLayout'");
    target.mTestLinearLayout = finder.castView(view, R.id.ll_test, "field 'mTestLinearLayout'");
  }

  /**
   * Nulls the same four fields that bind set; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mCompleteLayout = null;
    target.mNoErrorWordTextView = null;
    target.mTestLinearLayout = null;
  }
}
