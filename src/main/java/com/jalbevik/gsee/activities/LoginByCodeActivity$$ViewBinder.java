/*
 * Wires LoginByCodeActivity's phone and code inputs, send-code label, login button and
 * password-login label into its fields. It also attaches click listeners that call sendCode, login
 * and changeLoginType. Each listener is a DebouncingOnClickListener, which drops extra clicks
 * arriving before the previous one has been processed. findRequiredView fails with an error naming
 * the field if an id is missing.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class LoginByCodeActivity$$ViewBinder<T extends LoginByCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mEditPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'"), R.id.edit_phone_number, "field 'mEditPhoneNumber'");
    target.mEditCode = finder.castView(finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'"), R.id.edit_code, "field 'mEditCode'");
    // The same view is used for the field and the listener, so each id is looked up once.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'sendCode'");
    target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_by_password, "field 'mTvLoginByPassword' and method 'changeLoginType'");
    target.mTvLoginByPassword = finder.castView(view, R.id.tv_login_by_password, "field 'mTvLoginByPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeLoginType();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEditPhoneNumber = null;
    target.mEditCode = null;
    target.mTvSendCode = null;
    target.mBtnLogin = null;
    target.mTvLoginByPassword = null;
  }
}
