/*
 * Wires the confirm and cancel views of RestartDownloadDialogFragment's layout to its
 * restartDownload and cancel methods through debounced click listeners. No fields are bound, so
 * unbind has nothing to clear.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class RestartDownloadDialogFragment$$ViewBinder<T extends RestartDownloadDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout lacking either id fails here with the quoted method
    // description.
    view = finder.findRequiredView(source, R.id.confirm, "method 'restartDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
