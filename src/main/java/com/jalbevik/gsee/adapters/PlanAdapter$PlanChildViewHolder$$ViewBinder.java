/*
 * Binds the two views of a PlanAdapter.PlanChildViewHolder, the class room container and the task
 * name label, by finding them by id in source; unbind nulls both fields again so the holder
 * releases them.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PlanAdapter$PlanChildViewHolder$$ViewBinder<T extends PlanAdapter.PlanChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classRoomLayout, "field 'classRoomLayout'");
    target.classRoomLayout = finder.castView(view, R.id.classRoomLayout, "field 'classRoomLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'mTvTaskName'");
    target.mTvTaskName = finder.castView(view, R.id.tv_task_name, "field 'mTvTaskName'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.classRoomLayout = null;
    target.mTvTaskName = null;
  }
}
