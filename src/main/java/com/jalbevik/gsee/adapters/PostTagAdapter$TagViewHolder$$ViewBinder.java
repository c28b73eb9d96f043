/*
 * Connects a TagViewHolder to its layout: bind finds the required view with id tv_tag, casts it to
 * the field's type and stores it in mTvTag, and unbind sets that field back to null.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PostTagAdapter$TagViewHolder$$ViewBinder<T extends PostTagAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
  }

  @Override public void unbind(T target) {
    target.mTvTag = null;
  }
}
