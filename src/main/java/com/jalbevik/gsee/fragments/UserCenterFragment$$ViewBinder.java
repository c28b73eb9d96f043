/*
 * Wires UserCenterFragment's views when bind runs. Four views are stored in fields, and six views
 * get click listeners that call the fragment's handlers. Each lookup uses findRequiredView, so a
 * missing id makes bind fail instead of leaving a null field.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar view is looked up once and serves both as the avatar field and as the trigger for
    // userCenter.
    view = finder.findRequiredView(source, R.id.iv_avatar1, "field 'avatar' and method 'userCenter'");
    target.avatar = finder.castView(view, R.id.iv_avatar1, "field 'avatar'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.msg_tip, "field 'msgTip'");
    target.msgTip = finder.castView(view, R.id.msg_tip, "field 'msgTip'");
    view = finder.findRequiredView(source, R.id.collect_line, "field 'collectLine'");
    // collect_line is declared as a plain View, so it is assigned without a cast.
    target.collectLine = view;
    // The remaining five views are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.my_order, "method 'MyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.onekey_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.change_type, "method 'changeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeType();
      }
    });
    view = finder.findRequiredView(source, R.id.jalbevik_score, "method 'jalbevikScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jalbevikScore();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.msgTip = null;
    target.collectLine = null;
  }
}
