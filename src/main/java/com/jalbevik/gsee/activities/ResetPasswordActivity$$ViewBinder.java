/*
 * Connects ResetPasswordActivity's two password fields and save button to its fields. It wires a
 * debounced click on the save button to savePassword, and unbind clears the three fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'savePassword'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // The listener is attached to the button just cast into mBtnSave; debouncing ignores rapid
    // repeat taps so savePassword does not fire twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.savePassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditPassword = null;
    target.mEditPasswordAgain = null;
    target.mBtnSave = null;
  }
}
