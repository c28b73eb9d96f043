/*
 * Binder that fills the eight view fields of a course-list row holder from the row view and sets
 * them back to null on unbind.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Looks up all eight ViewHolder fields by id. Each lookup is required, so layout_new_room_item
 * must hold every id, each with a view of the field's type.
 */
public class CourseListAdapter$ViewHolder$$ViewBinder<T extends CourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up one id and casts it. findRequiredView fails with the quoted field name when
   * the id is absent, and castView fails naming the same field when the view's type does not fit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'courseImageView'");
    target.courseImageView = finder.castView(view, R.id.iv_course_img, "field 'courseImageView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'title'");
    target.title = finder.castView(view, R.id.tv_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'teacherTextView'");
    target.teacherTextView = finder.castView(view, R.id.tv_teacher, "field 'teacherTextView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.tv_time, "field 'timeTV'");
    // The state field comes from baoming_state_tv, so the field name and the id differ.
    view = finder.findRequiredView(source, R.id.baoming_state_tv, "field 'state'");
    target.state = finder.castView(view, R.id.baoming_state_tv, "field 'state'");
    view = finder.findRequiredView(source, R.id.tv_user_count, "field 'userCount'");
    target.userCount = finder.castView(view, R.id.tv_user_count, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'totalFee'");
    target.totalFee = finder.castView(view, R.id.tv_total_fee, "field 'totalFee'");
    // mVideoCourseLayout is bound from the camel-case id videoCourseLayout, which must match the
    // layout exactly.
    view = finder.findRequiredView(source, R.id.videoCourseLayout, "field 'mVideoCourseLayout'");
    target.mVideoCourseLayout = finder.castView(view, R.id.videoCourseLayout, "field 'mVideoCourseLayout'");
  }

  /**
   * Drops every view reference from the holder.
   */
  @Override public void unbind(T target) {
    // After unbind every holder field is null, so the holder must be bound again before its views
    // are used.
    target.courseImageView = null;
    target.title = null;
    target.teacherTextView = null;
    target.timeTV = null;
    target.state = null;
    target.userCount = null;
    target.totalFee = null;
    target.mVideoCourseLayout = null;
  }
}
