/*
 * Attaches one click handler to each of the three level-choice views, each calling a different
 * selection method on the activity. It keeps no views in fields, so unbind has nothing to clear.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SelectLevelActivity$$ViewBinder<T extends SelectLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id must exist in source or bind throws, with the description naming selectCet4 as the
    // method that needed it.
    view = finder.findRequiredView(source, R.id.level_siji, "method 'selectCet4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCet4();
        }
      });
    view = finder.findRequiredView(source, R.id.level_liuji, "method 'selectCet6'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCet6();
        }
      });
    view = finder.findRequiredView(source, R.id.level_kaoyan, "method 'selectGsee'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectGsee();
        }
      });
  }

  /**
   * Empty because bind stores no fields. The three listeners stay on their views and hold the
   * target.
   */
  @Override public void unbind(T target) {
  }
}
