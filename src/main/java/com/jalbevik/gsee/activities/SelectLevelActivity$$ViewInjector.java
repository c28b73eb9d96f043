package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Wires the three level buttons to their handlers. Each listener is debounced so a quick second
 * tap is dropped, which matters because every handler starts an activity and finishes this one.
 */
public class SelectLevelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.activities.SelectLevelActivity target, Object source) {
    View view;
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
   * Nothing is cleared because the activity binds click methods only and no fields.
   */
  public static void reset(com.jalbevik.gsee.activities.SelectLevelActivity target) {
  }
}
