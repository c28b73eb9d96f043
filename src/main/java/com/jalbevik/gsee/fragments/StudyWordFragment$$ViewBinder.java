/*
 * Binds StudyWordFragment's content container and status layout by id, and clears both fields in
 * unbind; if either id is missing, findRequiredView reports an error naming the field it was
 * looking for.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class StudyWordFragment$$ViewBinder<T extends StudyWordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override public void unbind(T target) {
    target.mContentLayout = null;
    target.mStatusLayout = null;
  }
}
