/*
 * Binds NewSettingsActivity's settings screen: six views go into fields and eleven views get click
 * handlers calling activity methods. Two of them, the version row and the app recommendation row,
 * are both stored and clickable; the other nine clickable views are looked up only for their
 * listeners. It does not extend the base activity binder, so bind and unbind cover only these
 * views.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

/**
 * ButterKnife.bind(this) in onCreate finds this class by its name, so the name must match the
 * activity's. Fields it assigns must not be private.
 */
public class NewSettingsActivity$$ViewBinder<T extends NewSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is absent, so every one of these fifteen ids must exist
   * in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'version'");
    // Views here are cast directly to their widget types, so a mismatch throws ClassCastException
    // rather than castView's described error.
    target.version = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.usernameTextView, "field 'mUsernameTextView'");
    target.mUsernameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (android.widget.ImageView) view;
    // The version row is stored as mVersionRl and its clicks run updateVersion.
    view = finder.findRequiredView(source, R.id.version_rl, "field 'mVersionRl' and method 'updateVersion'");
    target.mVersionRl = (android.widget.RelativeLayout) view;
    // Each listener is a fresh DebouncingOnClickListener, which discards clicks that follow too
    // closely on an earlier one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateVersion();
        }
      });
    // Clicks on the app recommendation row call appRecommend; the row is also kept as
    // mAppRecommandRl.
    view = finder.findRequiredView(source, R.id.app_recommand_rl, "field 'mAppRecommandRl' and method 'appRecommend'");
    target.mAppRecommandRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.appRecommend();
        }
      });
    // The avatar image is bound after the two clickable rows; order here only affects which
    // missing view is reported first.
    view = finder.findRequiredView(source, R.id.useravatar, "field 'mUseravatarImageView'");
    target.mUseravatarImageView = (android.widget.ImageView) view;
    // From here on each view is looked up only to attach a listener, and the view variable is
    // overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.user_center_rl, "method 'userCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.userCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.new_word_rl, "method 'newWord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.newWord();
        }
      });
    view = finder.findRequiredView(source, R.id.order_list_rl, "method 'orderList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.orderList();
        }
      });
    view = finder.findRequiredView(source, R.id.history_course_rl, "method 'historyCourse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.historyCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.course_select_rl, "method 'courseSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.courseSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_rl, "method 'comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.comment();
        }
      });
    // As with the rows above, the listener is the only reference kept to this container.
    view = finder.findRequiredView(source, R.id.recommend_person_container, "method 'enterRecommendPerson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enterRecommendPerson();
        }
      });
    view = finder.findRequiredView(source, R.id.about_rl, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.about();
        }
      });
    view = finder.findRequiredView(source, R.id.share_rl, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Clears the six fields; the eleven click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.version = null;
    target.mUsernameTextView = null;
    target.mSpinner = null;
    target.mVersionRl = null;
    target.mAppRecommandRl = null;
    target.mUseravatarImageView = null;
  }
}
