/*
 * Finds the pull-to-refresh list in CourseInfoActivity's layout and stores it in the activity;
 * unbind drops that reference.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

public class CourseInfoActivity$$ViewBinder<T extends CourseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if R.id.list is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
