/*
 * Generated ButterKnife binder that connects the three view fields of a CourseFragment target to
 * views looked up in the inflated layout. bind fills the fields and unbind clears them.
 */
package com.jalbevik.gsee.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up the id in source and fails with the quoted field
   * description if no such view exists. castView then converts it to the field's declared type, so
   * a layout whose view has another type fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recommand_course, "field 'mRvRecommandCourse'");
    target.mRvRecommandCourse = finder.castView(view, R.id.rv_recommand_course, "field 'mRvRecommandCourse'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  /**
   * Nulls each bound field so the target keeps no references into the discarded view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRvRecommandCourse = null;
    target.mStatusLayout = null;
    target.mContentLayout = null;
  }
}
