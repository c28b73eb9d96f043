package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

/**
 * Binds the fragment's views; findRequiredView fails when an id is missing from the layout.
 */
public class LoadDataFromNetWorkFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.LoadDataFromNetWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingImagView, "field 'mLoadingImageView'");
    target.mLoadingImageView = finder.castView(view, R.id.loadingImagView, "field 'mLoadingImageView'");
    view = finder.findRequiredView(source, R.id.netWorkErrorLayout, "field 'mNetWorkErrorLayout'");
    target.mNetWorkErrorLayout = finder.castView(view, R.id.netWorkErrorLayout, "field 'mNetWorkErrorLayout'");
    view = finder.findRequiredView(source, R.id.tryAgainImageView, "method 'tryAgainLoadData'");
    // The debouncing listener ignores clicks that follow too quickly, so a double tap starts one
    // reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tryAgainLoadData();
        }
      });
  }

  /**
   * Clears only the fields; the retry listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.mLoadingImageView = null;
    target.mNetWorkErrorLayout = null;
  }
}
