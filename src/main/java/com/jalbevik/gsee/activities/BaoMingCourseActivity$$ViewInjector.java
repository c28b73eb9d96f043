package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

public class BaoMingCourseActivity$$ViewInjector {
  /**
   * Binds the list view, failing if R.id.list is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final BaoMingCourseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(BaoMingCourseActivity target) {
    target.mPullToRefreshListView = null;
  }
}
