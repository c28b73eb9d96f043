/*
 * Binds the single course-name TextView of a MyCourseIntermediary.MyCourseHolder from the id
 * tv_course_name, failing with the quoted field name when the id is absent, while unbind clears
 * that field to null.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class MyCourseIntermediary$MyCourseHolder$$ViewBinder<T extends MyCourseIntermediary.MyCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
  }

  @Override public void unbind(T target) {
    target.mTvCourseName = null;
  }
}
