/*
 * Binds HomeActivity's tab host, content area, four tab views, a network-error layout and a
 * message tip after the base activity binder. Each tab view and the network layout is both stored
 * in a field and given a debounced click handler that calls a matching activity method; unbind
 * clears all eight fields after the base ones.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Realtabcontent is taken from R.id.realtabcontent and mTabhost from the platform tabhost id;
    // both are only stored, with no listener.
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'Realtabcontent'");
    target.Realtabcontent = finder.castView(view, R.id.realtabcontent, "field 'Realtabcontent'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabhost'");
    target.mTabhost = finder.castView(view, android.R.id.tabhost, "field 'mTabhost'");
    // For each tab, the field is cast with castView before the listener is attached, so a wrong
    // view type fails before any click handler exists.
    view = finder.findRequiredView(source, R.id.planTab, "field 'mPlanTab' and method 'switchToPlan'");
    target.mPlanTab = finder.castView(view, R.id.planTab, "field 'mPlanTab'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.switchToPlan();
        }
      });
    // Same pattern as the plan tab: store the view, then attach a listener calling switchToRoom.
    view = finder.findRequiredView(source, R.id.roomTab, "field 'mRoomTab' and method 'switchToRoom'");
    target.mRoomTab = finder.castView(view, R.id.roomTab, "field 'mRoomTab'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.switchToRoom();
        }
      });
    view = finder.findRequiredView(source, R.id.findTab, "field 'mFindTab' and method 'switchToFind'");
    target.mFindTab = finder.castView(view, R.id.findTab, "field 'mFindTab'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.switchToFind();
        }
      });
    view = finder.findRequiredView(source, R.id.usercenterTab, "field 'mUsercenterTab' and method 'switchToUserCenter'");
    target.mUsercenterTab = finder.castView(view, R.id.usercenterTab, "field 'mUsercenterTab'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.switchToUserCenter();
        }
      });
    // Tapping the network-error layout calls showNetworkError, as on the live class list screen.
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout' and method 'showNetworkError'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showNetworkError();
        }
      });
    // msgTip is stored only; it has no click handler.
    view = finder.findRequiredView(source, R.id.msg_tip, "field 'msgTip'");
    target.msgTip = finder.castView(view, R.id.msg_tip, "field 'msgTip'");
  }

  /**
   * Listeners set in bind stay on the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.Realtabcontent = null;
    target.mTabhost = null;
    target.mPlanTab = null;
    target.mRoomTab = null;
    target.mFindTab = null;
    target.mUsercenterTab = null;
    target.networkLayout = null;
    target.msgTip = null;
  }
}
