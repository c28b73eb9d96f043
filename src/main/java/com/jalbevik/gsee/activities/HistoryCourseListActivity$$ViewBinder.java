/*
 * Stores the FragmentTabHost from HistoryCourseListActivity's layout in mTabHost and clears it on
 * unbind.
 */
package com.jalbevik.gsee.activities;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class HistoryCourseListActivity$$ViewBinder<T extends HistoryCourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the platform id android.R.id.tabhost rather than an app id; the layout must use that id
    // or findRequiredView throws.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) view;
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
