/*
 * Connects HomeFragment's annotated fields and click handlers to the views of an inflated layout
 * through ButterKnife. bind finds each view by ID in source, casts it to the field's type and
 * stores it on the target. The four tab views and the network layout also get click listeners that
 * call the matching target method; the viewpager and msgTip get no listener. unbind nulls every
 * field that bind set, so the fragment no longer holds views that have been torn down.
 */
package com.jalbevik.gsee.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it. findRequiredView fails with its
   * description string when an ID is missing from source, so the layout must contain every one of
   * these IDs.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.roomTab, "field 'mRoomTab' and method 'switchToRoom'");
    target.mRoomTab = finder.castView(view, R.id.roomTab, "field 'mRoomTab'");
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // rapid double tap does not call switchToRoom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.switchToRoom();
      }
    });
    view = finder.findRequiredView(source, R.id.findTab, "field 'mFindTab' and method 'switchToFind'");
    target.mFindTab = finder.castView(view, R.id.findTab, "field 'mFindTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.switchToFind();
      }
    });
    view = finder.findRequiredView(source, R.id.usercenterTab, "field 'mUsercenterTab' and method 'switchToUserCenter'");
    target.mUsercenterTab = finder.castView(view, R.id.usercenterTab, "field 'mUsercenterTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.switchToUserCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout' and method 'showNetworkError'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showNetworkError();
      }
    });
    view = finder.findRequiredView(source, R.id.msg_tip, "field 'msgTip'");
    target.msgTip = finder.castView(view, R.id.msg_tip, "field 'msgTip'");
    view = finder.findRequiredView(source, R.id.studyTab, "field 'mStudyTab' and method 'switchToStudy'");
    target.mStudyTab = finder.castView(view, R.id.studyTab, "field 'mStudyTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.switchToStudy();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRoomTab = null;
    target.mFindTab = null;
    target.mUsercenterTab = null;
    target.networkLayout = null;
    target.msgTip = null;
    target.mStudyTab = null;
  }
}
