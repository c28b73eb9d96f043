package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

/**
 * Binds the view with id list to mPullToRefreshListView; findRequiredView fails if the layout has
 * no such view, and reset clears the field again.
 */
public class CourseInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.activities.CourseInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.jalbevik.gsee.activities.CourseInfoActivity target) {
    target.mPullToRefreshListView = null;
  }
}
