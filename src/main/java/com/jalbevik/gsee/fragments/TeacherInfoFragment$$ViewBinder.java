/*
 * Binds TeacherInfoFragment's description text and scroll view by id, and clears both fields in
 * unbind; if either id is missing, findRequiredView reports an error naming the field it was
 * looking for.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TeacherInfoFragment$$ViewBinder<T extends TeacherInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_info, "field 'teacherInfoText'");
    target.teacherInfoText = finder.castView(view, R.id.teacher_info, "field 'teacherInfoText'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_layout, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.teacherInfoText = null;
    target.mScrollView = null;
  }
}
