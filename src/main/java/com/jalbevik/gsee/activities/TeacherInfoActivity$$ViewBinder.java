/*
 * Connects a TeacherInfoActivity's layout to its six view fields and its back button. bind finds
 * each view by id in the source, casts it to the field's type and assigns it. It then wires the
 * back view to target.back() through a debounced listener. unbind nulls the six fields but leaves
 * the listener on the back view. The activity reads these fields right after binding, so bind must
 * run after its layout is set.
 */
package com.jalbevik.gsee.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherInfoActivity$$ViewBinder<T extends TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView fails if the view found under an id is not of the field's declared type, such as
    // the tab layout or the view pager.
    target.mQuestionTypeLayout = finder.castView((View) finder.findRequiredView(source, R.id.question_type_layout, "field 'mQuestionTypeLayout'"), R.id.question_type_layout, "field 'mQuestionTypeLayout'");
    target.mViewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    target.mScrollableLayout = finder.castView((View) finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollableLayout'"), R.id.scroll_layout, "field 'mScrollableLayout'");
    target.teacherLayout = finder.castView((View) finder.findRequiredView(source, R.id.teacher_layout, "field 'teacherLayout'"), R.id.teacher_layout, "field 'teacherLayout'");
    target.ivTeacherAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'"), R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'");
    target.teacherNameInfo = finder.castView((View) finder.findRequiredView(source, R.id.teacher_name, "field 'teacherNameInfo'"), R.id.teacher_name, "field 'teacherNameInfo'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQuestionTypeLayout = null;
    target.mViewpager = null;
    target.mScrollableLayout = null;
    target.teacherLayout = null;
    target.ivTeacherAvatar = null;
    target.teacherNameInfo = null;
  }
}
