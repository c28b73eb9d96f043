/*
 * Binds ExperienceActivity's video view and start button after the base binder, and routes
 * start-button clicks to enterHome.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ExperienceActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.ExperienceActivity> extends com.jalbevik.gsee.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    // One lookup serves both the mStartBtn field and the enterHome click handler, so the same view
    // is stored and given the listener.
    view = finder.findRequiredView(source, R.id.startBtn, "field 'mStartBtn' and method 'enterHome'");
    target.mStartBtn = finder.castView(view, R.id.startBtn, "field 'mStartBtn'");
    // Uses ButterKnife's DebouncingOnClickListener, which discards clicks arriving in quick
    // succession; doClick then calls enterHome.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.enterHome();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVideoView = null;
    target.mStartBtn = null;
  }
}
