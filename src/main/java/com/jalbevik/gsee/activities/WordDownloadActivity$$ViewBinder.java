/*
 * Binds the progress bar and the progress text of the download screen to WordDownloadActivity's
 * fields, routes clicks on the text to download, and clears both fields on unbind. Both ids must
 * exist in the inflated view, or findRequiredView fails.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordDownloadActivity$$ViewBinder<T extends WordDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    // The text view is both a field and the click target; debouncing makes a quick double tap call
    // download only once.
    view = finder.findRequiredView(source, R.id.progressText, "field 'progressText' and method 'download'");
    target.progressText = finder.castView(view, R.id.progressText, "field 'progressText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.download();
      }
    });
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.progressText = null;
  }
}
