package com.jalbevik.gsee.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

// Generated code from Butter Knife. Do not modify!
public class TaskIcon$$ViewBinder<T extends TaskIcon> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the inflated layout, because findRequiredView fails on a missing view;
   * the cast must match each field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.downloadProgress, "field 'downloadProgress'");
    target.downloadProgress = (CircularProgressBar) finder.castView(view, R.id.downloadProgress, "field 'downloadProgress'");
    view = (View) finder.findRequiredView(source, R.id.studyProgress, "field 'studyProgress'");
    target.studyProgress = (CircularProgressBar) finder.castView(view, R.id.studyProgress, "field 'studyProgress'");
    view = (View) finder.findRequiredView(source, R.id.statusIcon, "field 'statusIcon'");
    target.statusIcon = (ImageView) finder.castView(view, R.id.statusIcon, "field 'statusIcon'");
    view = (View) finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = (TextView) finder.castView(view, R.id.progressText, "field 'progressText'");
  }

  /**
   * After this the four fields are null, so show* calls would fail until bind runs again.
   */
  @Override public void unbind(T target) {
    target.downloadProgress = null;
    target.studyProgress = null;
    target.statusIcon = null;
    target.progressText = null;
  }
}
