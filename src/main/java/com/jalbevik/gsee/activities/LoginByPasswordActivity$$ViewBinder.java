/*
 * Wires the password-login screen's views and clicks into a LoginByPasswordActivity. bind looks up
 * each required view by id in the source and casts it into the target's field. For the eye icon,
 * the login button and the switch-login-type text, it also attaches a debouncing click listener
 * that calls the matching target method. unbind clears the same five fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class LoginByPasswordActivity$$ViewBinder<T extends LoginByPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'");
    target.mEditPhoneNumber = finder.castView(view, R.id.edit_phone_number, "field 'mEditPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'showPass'");
    target.mIvEye = finder.castView(view, R.id.iv_eye, "field 'mIvEye'");
    // The listener goes on view, which still holds the eye icon found just above; each later
    // lookup reassigns view, so every listener must be set before the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showPass();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_by_code, "field 'mTvLoginByCode' and method 'changeLoginType'");
    target.mTvLoginByCode = finder.castView(view, R.id.tv_login_by_code, "field 'mTvLoginByCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeLoginType();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEditPhoneNumber = null;
    target.mEditPassword = null;
    target.mIvEye = null;
    target.mBtnLogin = null;
    target.mTvLoginByCode = null;
  }
}
