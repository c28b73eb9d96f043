/*
 * Connects NetworkRemindDialogFragment to its layout: it finds the info text view and the confirm
 * and cancel buttons. Clicks on those buttons are routed to the fragment's downloadVideo and
 * cancel methods.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class NetworkRemindDialogFragment$$ViewBinder<T extends NetworkRemindDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info, "field 'infoTextView'");
    target.infoTextView = (TextView) finder.castView(view, R.id.info, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'downloadVideo'");
    // DebouncingOnClickListener drops a quick repeat click, so one tap starts at most one
    // download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.downloadVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views and still refer to the
   * fragment.
   */
  @Override public void unbind(T target) {
    target.infoTextView = null;
  }
}
