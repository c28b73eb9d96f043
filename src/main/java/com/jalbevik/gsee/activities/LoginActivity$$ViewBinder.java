/*
 * Binds LoginActivity's phone field, clear-phone icon, code field and send-code label to their
 * view ids and attaches click handlers: the clear icon calls deletePhoneNumber, the send-code
 * label calls sendCode, and the login button calls Login. unbind nulls the four fields but leaves
 * the listeners attached to the views.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    // One lookup serves both the field and its click handler, so the description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.phone_cancel, "field 'phoneCancel' and method 'deletePhoneNumber'");
    target.phoneCancel = finder.castView(view, R.id.phone_cancel, "field 'phoneCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deletePhoneNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.code_edit, "field 'codeEdit'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCode();
      }
    });
    // The login button is looked up only to attach its listener and is not stored on the activity.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'Login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.phoneCancel = null;
    target.codeEdit = null;
    target.sendCode = null;
  }
}
