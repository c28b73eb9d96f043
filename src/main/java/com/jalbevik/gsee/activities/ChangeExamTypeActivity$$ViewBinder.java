/*
 * Butter Knife binding for ChangeExamTypeActivity. It finds the required R.id.exam_type_list view
 * and casts it into examTypeList.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ChangeExamTypeActivity$$ViewBinder<T extends ChangeExamTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exam_type_list, "field 'examTypeList'");
    target.examTypeList = finder.castView(view, R.id.exam_type_list, "field 'examTypeList'");
  }

  @Override public void unbind(T target) {
    target.examTypeList = null;
  }
}
