/*
 * Copies the view with id R.id.time into a HeaderViewHolder's time field when a header row is
 * bound, and sets that field back to null on unbind.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class NewWordAdapter$HeaderViewHolder$$ViewBinder<T extends NewWordAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.time = null;
  }
}
