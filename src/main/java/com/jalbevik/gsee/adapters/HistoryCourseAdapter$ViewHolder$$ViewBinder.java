/*
 * Binds the one required TextView with id class_list_item into the holder and clears it on unbind.
 * A missing id or a non-TextView makes bind throw.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class HistoryCourseAdapter$ViewHolder$$ViewBinder<T extends HistoryCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_list_item, "field 'classListItem'");
    target.classListItem = (android.widget.TextView) view;
  }

  @Override public void unbind(T target) {
    target.classListItem = null;
  }
}
