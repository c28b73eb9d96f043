/*
 * Connects a SettingActivity's layout to its fields and click handlers. bind looks up each
 * required view by id in the source and stores the version text view on the target. It gives seven
 * rows debounced click listeners that call the matching target methods. unbind clears only the
 * version field; the listeners stay on the views. bind must run after the layout is inflated,
 * since an id missing from the source makes the lookup fail.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are used only in the failure message when an id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.version = finder.castView((View) finder.findRequiredView(source, R.id.version_tv, "field 'version'"), R.id.version_tv, "field 'version'");
    View view;
    view = finder.findRequiredView(source, R.id.about_rl, "method 'about'");
    // Debouncing drops a second click that arrives before the first one has been handled, so a
    // quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.friends, "method 'friends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.friends();
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_person_container, "method 'enterRecommendPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterRecommendPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.addInviteCodeLayout, "method 'addInviteCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addInviteCode();
      }
    });
    view = finder.findRequiredView(source, R.id.version_rl, "method 'updateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_rl, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_score, "method 'score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score();
      }
    });
  }

  @Override public void unbind(T target) {
    target.version = null;
  }
}
