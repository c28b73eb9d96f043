/*
 * Butter Knife binding for BaseActivity's title-bar views: left and right titles, online-count
 * layout, tip view and change-type view. Each is found as required and then cast with castView. A
 * layout bound with this must therefore contain all five ids, or bind fails.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.BadgeView;

public class BaseActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.BaseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fields are assigned in this order, so if a lookup fails, the fields after it stay
    // unassigned.
    view = finder.findRequiredView(source, R.id.leftTitle, "field 'mLeftTitle'");
    target.mLeftTitle = finder.castView(view, R.id.leftTitle, "field 'mLeftTitle'");
    view = finder.findRequiredView(source, R.id.rightTitle, "field 'mRightTitle'");
    target.mRightTitle = finder.castView(view, R.id.rightTitle, "field 'mRightTitle'");
    view = finder.findRequiredView(source, R.id.onlineCountLayout, "field 'mOnlineCountLayout'");
    target.mOnlineCountLayout = finder.castView(view, R.id.onlineCountLayout, "field 'mOnlineCountLayout'");
    view = finder.findRequiredView(source, R.id.tipView, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tipView, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.change_type, "field 'changeCourse'");
    target.changeCourse = finder.castView(view, R.id.change_type, "field 'changeCourse'");
  }

  /**
   * Clears only the injected fields. mBack, backTest and rightIcon keep their references.
   */
  @Override public void unbind(T target) {
    target.mLeftTitle = null;
    target.mRightTitle = null;
    target.mOnlineCountLayout = null;
    target.tipView = null;
    target.changeCourse = null;
  }
}
