/*
 * Puts the required view with id introduce into the activity's field as an ImageView and nulls it
 * on unbind. A missing id or a view of another type makes bind throw.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TeacherIntroduceActivity$$ViewBinder<T extends TeacherIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = (android.widget.ImageView) view;
  }

  @Override public void unbind(T target) {
    target.introduce = null;
  }
}
