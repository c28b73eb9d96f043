package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

public class AppRecommendActivity$$ViewInjector {
  /**
   * Binds appList, failing if R.id.applist is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final AppRecommendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.applist, "field 'appList'");
    target.appList = (PullToRefreshListView) view;
  }

  public static void reset(AppRecommendActivity target) {
    target.appList = null;
  }
}
