/*
 * Connects WordIndexFragment's four view fields to the views with the matching ids in the inflated
 * layout, and clears them again on unbind. bind looks up each id as a required view and casts it
 * to the field's type, so a missing or mistyped view fails at bind time rather than later.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class WordIndexFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.WordIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_word_page_info, "field 'mTvWordPageInfo'");
    target.mTvWordPageInfo = finder.castView(view, R.id.tv_word_page_info, "field 'mTvWordPageInfo'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  /**
   * Nulls every bound field, so the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvWordPageInfo = null;
    target.mRecyclerview = null;
    target.mStatusLayout = null;
    target.mContentLayout = null;
  }
}
