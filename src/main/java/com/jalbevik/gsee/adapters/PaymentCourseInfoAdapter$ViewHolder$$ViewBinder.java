package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds the holder's three fields by id. If an id is missing, findRequiredView throws and the
 * message names the field.
 */
public class PaymentCourseInfoAdapter$ViewHolder$$ViewBinder<T extends PaymentCourseInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_name_tv, "field 'className'");
    target.className = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.class_state_iv, "field 'classState'");
    target.classState = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.class_time_tv, "field 'classTime'");
    target.classTime = (android.widget.TextView) view;
  }

  /**
   * Drops every view reference the holder keeps.
   */
  @Override public void unbind(T target) {
    target.className = null;
    target.classState = null;
    target.classTime = null;
  }
}
