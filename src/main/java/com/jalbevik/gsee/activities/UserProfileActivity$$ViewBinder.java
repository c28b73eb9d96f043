/*
 * Wires a UserProfileActivity to its layout. Seven profile views and the network banner are looked
 * up by id and stored in the activity's fields. Click listeners on the banner and eight row
 * layouts forward to the activity's handler methods. Every lookup is required, so a missing id
 * stops binding with an exception. DebouncingOnClickListener drops a click that arrives right
 * after another, so a double tap runs a handler only once. unbind clears only the stored fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar1, "field 'mIvAvatar1'");
    target.mIvAvatar1 = finder.castView(view, R.id.iv_avatar1, "field 'mIvAvatar1'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.school, "field 'mSchool'");
    target.mSchool = finder.castView(view, R.id.school, "field 'mSchool'");
    view = finder.findRequiredView(source, R.id.major, "field 'mMajor'");
    target.mMajor = finder.castView(view, R.id.major, "field 'mMajor'");
    view = finder.findRequiredView(source, R.id.grade, "field 'mGrade'");
    target.mGrade = finder.castView(view, R.id.grade, "field 'mGrade'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    // network_layout is both stored and given a listener, so its description names the field and
    // the method. That text appears only if the lookup fails.
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout' and method 'showNetworkError'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    // target is final so the anonymous listener can call back into the activity; each listener
    // holds that reference for as long as it stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showNetworkError();
      }
    });
    // The row layouts from here on are looked up only to attach listeners. They are not kept in
    // any field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.icon_rl, "method 'changeIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_rl, "method 'editName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editName();
      }
    });
    view = finder.findRequiredView(source, R.id.major_rl, "method 'changeMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeMajor();
      }
    });
    view = finder.findRequiredView(source, R.id.address_rl, "method 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.address();
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl, "method 'editSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_rl, "method 'editPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.gender_rl, "method 'changeGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeGender();
      }
    });
    view = finder.findRequiredView(source, R.id.grade_rl, "method 'changeGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeGrade();
      }
    });
  }

  /**
   * unbind nulls the eight stored view fields but does not remove the click listeners set in bind,
   * so those views still reference the target.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar1 = null;
    target.mNickname = null;
    target.mGender = null;
    target.mSchool = null;
    target.mMajor = null;
    target.mGrade = null;
    target.mPhone = null;
    target.networkLayout = null;
  }
}
