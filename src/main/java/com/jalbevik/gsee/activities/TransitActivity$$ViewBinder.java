/*
 * Attaches a TransitActivity's error text and progress bar to the views with ids tv_error and
 * progressBar. Binding throws if either view is missing or has the wrong type. unbind clears both
 * fields again.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TransitActivity$$ViewBinder<T extends TransitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds the required view, then casts it to the field's type. The
    // quoted description only appears in the exception message when a lookup fails.
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mTvError = null;
    target.mProgressBar = null;
  }
}
