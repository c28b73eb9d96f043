package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

/**
 * Binds mPullToRefreshListView to R.id.list; the cast fails if that view is of another type. reset
 * clears the field.
 */
public class HistoryCourseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.fragments.HistoryCourseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.jalbevik.gsee.fragments.HistoryCourseListFragment target) {
    target.mPullToRefreshListView = null;
  }
}
