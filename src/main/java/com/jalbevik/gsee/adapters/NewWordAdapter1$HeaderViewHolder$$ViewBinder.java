package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds the header holder's time field. findRequiredView fails when the layout has no view with
 * that id.
 */
public class NewWordAdapter1$HeaderViewHolder$$ViewBinder<T extends NewWordAdapter1.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Clears the field so the holder no longer refers to the view.
   */
  @Override public void unbind(T target) {
    target.time = null;
  }
}
