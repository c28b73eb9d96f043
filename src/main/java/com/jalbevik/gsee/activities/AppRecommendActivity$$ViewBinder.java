/*
 * Butter Knife binding for AppRecommendActivity. It stores the required view under R.id.applist in
 * appList with a plain cast.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;

public class AppRecommendActivity$$ViewBinder<T extends AppRecommendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds appList, failing if R.id.applist is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.applist, "field 'appList'");
    target.appList = (PullToRefreshListView) view;
  }

  /**
   * Clears the list reference.
   */
  @Override public void unbind(T target) {
    target.appList = null;
  }
}
