/*
 * Connects RegisterActivity's layout views to its fields and click methods. bind looks up each
 * view by id in source and casts it into the matching target field. For the send-code, eye and
 * register views it also installs a click listener that forwards to sendCode, showPass or
 * register. unbind clears the same six fields, so it pairs with an earlier bind on the same
 * target.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // layout; the quoted text is used only for that message.
    view = finder.findRequiredView(source, R.id.edit_phone_number, "field 'mEditPhoneNumber'");
    target.mEditPhoneNumber = finder.castView(view, R.id.edit_phone_number, "field 'mEditPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'sendCode'");
    target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
    // The listener goes on the view just cast into mTvSendCode, before the local variable is
    // reused. DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'showPass'");
    target.mIvEye = finder.castView(view, R.id.iv_eye, "field 'mIvEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showPass();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.register();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to views that belong to a layout being torn
   * down; this runs from ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mEditPhoneNumber = null;
    target.mEditCode = null;
    target.mTvSendCode = null;
    target.mEditPassword = null;
    target.mIvEye = null;
    target.mBtnRegister = null;
  }
}
