/*
 * Wires the password-change screen's views and clicks into a ModifyPasswordActivity. bind finds
 * each required view by id, casts it into the target's field, and gives the two eye icons and the
 * save button debouncing click listeners. Each listener calls its own target method. unbind nulls
 * the same five fields and leaves the listeners in place.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    // The first eye icon toggles the current-password field through showPass; the second calls
    // showNewPass for the other field.
    view = finder.findRequiredView(source, R.id.iv_eye1, "field 'mIvEye1' and method 'showPass'");
    target.mIvEye1 = finder.castView(view, R.id.iv_eye1, "field 'mIvEye1'");
    // view still holds iv_eye1 here; the next lookup reassigns view, so each listener is set right
    // after its own lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showPass();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    target.mEditPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'mEditPasswordAgain'");
    view = finder.findRequiredView(source, R.id.iv_eye2, "field 'mIvEye2' and method 'showNewPass'");
    target.mIvEye2 = finder.castView(view, R.id.iv_eye2, "field 'mIvEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showNewPass();
      }
    });
    // A debounced click on the save button runs modifyPassword, which validates the form before
    // sending anything.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'modifyPassword'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.modifyPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditPassword = null;
    target.mIvEye1 = null;
    target.mEditPasswordAgain = null;
    target.mIvEye2 = null;
    target.mBtnSave = null;
  }
}
