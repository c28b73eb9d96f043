/*
 * Binds a history-class row holder. headLine and footLine are kept as plain views, while
 * classTime, studyProgress and playBtn go through castView to the field's own type. All five ids
 * are required, and unbind clears the same five fields.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class HistoryClassAdapter$ItemViewHolder$$ViewBinder<T extends HistoryClassAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLine, "field 'headLine'");
    // Stored without a cast, so the field accepts a plain View and the widget behind headLine can
    // be of any View type.
    target.headLine = view;
    view = finder.findRequiredView(source, R.id.footLine, "field 'footLine'");
    target.footLine = view;
    view = finder.findRequiredView(source, R.id.class_time, "field 'classTime'");
    // castView returns the view as whatever type classTime is declared with. The layout's widget
    // for class_time must match that type.
    target.classTime = finder.castView(view, R.id.class_time, "field 'classTime'");
    view = finder.findRequiredView(source, R.id.study_progress, "field 'studyProgress'");
    target.studyProgress = finder.castView(view, R.id.study_progress, "field 'studyProgress'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
  }

  @Override public void unbind(T target) {
    target.headLine = null;
    target.footLine = null;
    target.classTime = null;
    target.studyProgress = null;
    target.playBtn = null;
  }
}
