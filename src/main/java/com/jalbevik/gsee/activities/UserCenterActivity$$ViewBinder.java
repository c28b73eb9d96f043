/*
 * Binds the user center's views and clicks. The avatar image and the logout button are both stored
 * in fields and given click handlers, while the profile row and tv_newword only get handlers.
 * unbind clears the three fields but leaves every listener attached to its view.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both. The avatar must be a CircleImageView or the cast throws.
    view = finder.findRequiredView(source, R.id.iv_avatar1, "field 'avatarImageView1' and method 'getPic'");
    target.avatarImageView1 = (com.meg7.widget.CircleImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getPic();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nicknameTextView'");
    target.nicknameTextView = (android.widget.TextView) view;
    // The field and the method share the name logout. The button is stored before its listener is
    // set, so the field is valid by the time a click can arrive.
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'logout' and method 'logout'");
    target.logout = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logout();
        }
      });
    // personal_profile_lv gets only a handler. It has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.personal_profile_lv, "method 'goProfile'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goProfile();
        }
      });
    // Taps on the view with id tv_newword call changeUserProfile. This is the only place where
    // that id is tied to the method.
    view = finder.findRequiredView(source, R.id.tv_newword, "method 'changeUserProfile'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeUserProfile();
        }
      });
  }

  @Override public void unbind(T target) {
    target.avatarImageView1 = null;
    target.nicknameTextView = null;
    target.logout = null;
  }
}
