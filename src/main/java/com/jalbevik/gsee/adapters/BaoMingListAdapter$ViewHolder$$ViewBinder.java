/*
 * Stores a sign-up list row's container, course image and three text views in the holder through
 * required lookups and direct casts, then nulls the same five in unbind. A layout missing any id,
 * or using another widget type for one of them, makes bind throw.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class BaoMingListAdapter$ViewHolder$$ViewBinder<T extends BaoMingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // room_item must be a LinearLayout. It is stored as a field, with no listener attached here.
    view = finder.findRequiredView(source, R.id.room_item, "field 'roomItem'");
    target.roomItem = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'courseImageView'");
    target.courseImageView = (android.widget.ImageView) view;
    // The view with id tv_name is stored in the field title, so the id and field names differ.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'teacherTextView'");
    target.teacherTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTV'");
    target.timeTV = (android.widget.TextView) view;
  }

  @Override public void unbind(T target) {
    target.roomItem = null;
    target.courseImageView = null;
    target.title = null;
    target.teacherTextView = null;
    target.timeTV = null;
  }
}
