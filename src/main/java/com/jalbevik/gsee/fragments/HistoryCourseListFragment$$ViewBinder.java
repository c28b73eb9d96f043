package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

/**
 * Binds mPullToRefreshListView to R.id.list; the cast fails if that view is of another type. reset
 * clears the field.
 */
public class HistoryCourseListFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.HistoryCourseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
