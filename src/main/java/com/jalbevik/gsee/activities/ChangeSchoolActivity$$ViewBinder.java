/*
 * Binds ChangeSchoolActivity's school field and sends commit-button clicks to commit, on top of
 * the base activity binder.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ChangeSchoolActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.ChangeSchoolActivity> extends com.jalbevik.gsee.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, and unbind below likewise calls super before clearing its own
    // field.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_school, "field 'schoolEditText'");
    target.schoolEditText = finder.castView(view, R.id.et_school, "field 'schoolEditText'");
    // Looked up only for its click handler; no field keeps the button, so unbind skips it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.schoolEditText = null;
  }
}
