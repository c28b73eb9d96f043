/*
 * Connects ChangePhoneActivity's phone field and commit button to their layout views, and sends
 * commit-button clicks to the activity's commit method.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'phoneEditText'");
    // Plain cast: a view of another type fails with a bare ClassCastException.
    target.phoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commit' and method 'commit'");
    target.commit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
  }

  /**
   * Clears only the field references; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.phoneEditText = null;
    target.commit = null;
  }
}
