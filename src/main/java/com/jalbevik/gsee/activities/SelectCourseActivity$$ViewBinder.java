/*
 * Binds SelectCourseActivity's web view, network error layout, root layout and content layout. A
 * tap on the network error layout calls showNetWorkError through a debounced listener.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SelectCourseActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.SelectCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    // One lookup serves both the networkLayout field and its click listener, so the field and the
    // handler refer to the same view.
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout' and method 'showNetWorkError'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showNetWorkError();
        }
      });
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rootLayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.contentLayout, "field 'mContentLayout'");
  }

  /**
   * Only the four fields are cleared; the listener on the network layout stays attached.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
    target.networkLayout = null;
    target.mRootLayout = null;
    target.mContentLayout = null;
  }
}
