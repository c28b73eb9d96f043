/*
 * Connects a PlanAdapter.PlanParentViewHolder to its group row layout. bind finds the group name
 * label, progress bar, group info label and arrow image by id in source and assigns each cast view
 * to its field, failing if a required id is missing.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PlanAdapter$PlanParentViewHolder$$ViewBinder<T extends PlanAdapter.PlanParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_group_name, "field 'mTvCourseGroupName'");
    target.mTvCourseGroupName = finder.castView(view, R.id.tv_course_group_name, "field 'mTvCourseGroupName'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_course_group_info, "field 'mTvCourseGroupInfo'");
    target.mTvCourseGroupInfo = finder.castView(view, R.id.tv_course_group_info, "field 'mTvCourseGroupInfo'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
  }

  /**
   * Drops all four view references set in bind, leaving the holder without views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mTvCourseGroupName = null;
    target.mProgressbar = null;
    target.mTvCourseGroupInfo = null;
    target.mIvArrow = null;
  }
}
