/*
 * Binder for the login screen that treats every id as optional. Three fields are filled from the
 * layout when present, and five clickable views, when found, each forward a tap to one activity
 * method. The same local view variable is reused for each lookup, so every listener goes on the
 * view found just before it. unbind clears the three fields after the parent's.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class TempLoginActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.TempLoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findOptionalView returns null for an id missing from the layout, so fields may stay null.
    view = finder.findOptionalView(source, R.id.phone_edit, null);
    // castView of a null view yields null, so a missing phone_edit leaves mPhoneEdit null rather
    // than failing.
    target.mPhoneEdit = finder.castView(view, R.id.phone_edit, "field 'mPhoneEdit'");
    view = finder.findOptionalView(source, R.id.password_edit, null);
    target.mPasswordEdit = finder.castView(view, R.id.password_edit, "field 'mPasswordEdit'");
    view = finder.findOptionalView(source, R.id.register_btn, null);
    target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
    // A click listener is attached only when the view exists. The same button is both a field and
    // a click target.
    if (view != null) {
      // DebouncingOnClickListener shares one enable flag across all its instances. One accepted
      // tap on any of these buttons drops further taps on all of them until the flag is reset on
      // the main thread.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            // A tap on register_btn calls loginByPhone.
            target.loginByPhone();
          }
        });
    }
    // register has no field, so this view is looked up only for its click.
    view = finder.findOptionalView(source, R.id.register, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.register();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.findPasswordTextView, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.findPassword();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_sina_login, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.sinaLogin();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_qq_login, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.qqLogin();
          }
        });
    }
  }

  /**
   * Only the fields are cleared. Listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
    target.mRegisterBtn = null;
  }
}
