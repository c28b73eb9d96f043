/*
 * Binds the sliding menu's avatar, nickname, rows and divider images to the fragment, and wires
 * each clickable row straight to a fragment method. Five rows are both fields and click targets,
 * three dividers are fields only, and two views are click targets only. unbind nulls the ten
 * fields but touches no listener.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SlidingMenuFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.SlidingMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in a fixed order; if one id is missing, findRequiredView throws, every
   * later field stays unset and every later row gets no listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView'");
    // Casts use fully qualified types; a view of another class at that id throws
    // ClassCastException.
    target.avatarImageView = (com.meg7.widget.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nicknameTextView'");
    target.nicknameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_center_rl, "field 'personalRelativeLayout' and method 'enterPersonalCenter'");
    target.personalRelativeLayout = (android.widget.RelativeLayout) view;
    // A plain OnClickListener, not a debouncing one, so each tap of a quick double tap calls the
    // method again.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.enterPersonalCenter();
        }
      });
    // Same pattern as the personal center row: a field plus a listener that calls changeSiJi.
    view = finder.findRequiredView(source, R.id.siji_rl, "field 'sijiRL' and method 'changeSiJi'");
    target.sijiRL = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.changeSiJi();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_rl, "field 'settingRelativeLayout' and method 'enterSettting'");
    target.settingRelativeLayout = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.enterSettting();
        }
      });
    // Divider images are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.iv_liuji_divider, "field 'liujiDivider'");
    target.liujiDivider = (android.widget.ImageView) view;
    // The changeLiuJi and changeKaoYan rows follow the same field-plus-listener pattern.
    view = finder.findRequiredView(source, R.id.liuji_rl, "field 'liujiRL' and method 'changeLiuJi'");
    target.liujiRL = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.changeLiuJi();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_kaoyan_divider, "field 'kaoyanDivider'");
    target.kaoyanDivider = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.kaoyan_rl, "field 'kaoyanRL' and method 'changeKaoYan'");
    target.kaoyanRL = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.changeKaoYan();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_siji_divider, "field 'sijiDivider'");
    target.sijiDivider = (android.widget.ImageView) view;
    // user_center_ll and tv_add_course are bound only to click methods, with no field.
    view = finder.findRequiredView(source, R.id.user_center_ll, "method 'goUserCenter'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goUserCenter();
        }
      });
    // addCourse is called on every tap, with no debounce.
    view = finder.findRequiredView(source, R.id.tv_add_course, "method 'addCourse'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.addCourse();
        }
      });
  }

  /**
   * Clears the view fields so the fragment holds no views after reset. The click listeners stay
   * set on the views themselves.
   */
  @Override public void unbind(T target) {
    // The two click-only views have no field, so nothing of theirs is cleared here.
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.personalRelativeLayout = null;
    target.sijiRL = null;
    target.settingRelativeLayout = null;
    target.liujiDivider = null;
    target.liujiRL = null;
    target.kaoyanDivider = null;
    target.kaoyanRL = null;
    target.sijiDivider = null;
  }
}
