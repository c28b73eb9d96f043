/*
 * Butter Knife binding for BaoMingCourseActivity. It stores the required view under R.id.list in
 * mPullToRefreshListView with a plain cast, so a view of another type throws ClassCastException.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

public class BaoMingCourseActivity$$ViewBinder<T extends BaoMingCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the list view, failing if R.id.list is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
