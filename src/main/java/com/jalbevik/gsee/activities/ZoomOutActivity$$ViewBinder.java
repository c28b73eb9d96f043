/*
 * Binds ZoomOutActivity's video view and its two blank layouts to views found by ID in source,
 * throwing if any ID is missing, and nulls them on unbind.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.CustomeVideoView;

public class ZoomOutActivity$$ViewBinder<T extends ZoomOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // The blank layouts get no click binding here; the activity sets their listeners itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.blank_layout1, "field 'blankLayout1'");
    target.blankLayout1 = finder.castView(view, R.id.blank_layout1, "field 'blankLayout1'");
    view = finder.findRequiredView(source, R.id.blank_layout2, "field 'blankLayout2'");
    target.blankLayout2 = finder.castView(view, R.id.blank_layout2, "field 'blankLayout2'");
  }

  @Override public void unbind(T target) {
    target.videoView = null;
    target.blankLayout1 = null;
    target.blankLayout2 = null;
  }
}
