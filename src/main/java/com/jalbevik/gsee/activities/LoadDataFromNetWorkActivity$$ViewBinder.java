/*
 * Connects LoadDataFromNetWorkActivity to its views: bind looks up the loading GIF view and the
 * two error layouts by id, stores them in the activity's fields, and wires the try-again image to
 * tryAgainLoadData; unbind clears those fields again.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class LoadDataFromNetWorkActivity$$ViewBinder<T extends LoadDataFromNetWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.loadingImagView, "field 'mLoadingImageView'");
    target.mLoadingImageView = finder.castView(view, R.id.loadingImagView, "field 'mLoadingImageView'");
    view = finder.findRequiredView(source, R.id.netWorkErrorLayout, "field 'mNetWorkErrorLayout'");
    target.mNetWorkErrorLayout = finder.castView(view, R.id.netWorkErrorLayout, "field 'mNetWorkErrorLayout'");
    view = finder.findRequiredView(source, R.id.searchErrorLayout, "field 'mSearchErrorLayout'");
    target.mSearchErrorLayout = finder.castView(view, R.id.searchErrorLayout, "field 'mSearchErrorLayout'");
    view = finder.findRequiredView(source, R.id.tryAgainImageView, "method 'tryAgainLoadData'");
    // The debouncing listener suppresses rapid repeat clicks before calling the activity's retry
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tryAgainLoadData();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoadingImageView = null;
    target.mNetWorkErrorLayout = null;
    target.mSearchErrorLayout = null;
  }
}
