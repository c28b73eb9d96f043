/*
 * Finds the tv_tag view in source, casts it to a TextView and stores it in mTvTag; unbind clears
 * that one reference again.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class CourseTagAdapter$TagViewHolder$$ViewBinder<T extends CourseTagAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
  }

  @Override public void unbind(T target) {
    target.mTvTag = null;
  }
}
