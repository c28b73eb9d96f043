/*
 * Binds the fragment's list field to the view with id recyclerview when bind runs, and nulls it in
 * unbind so the fragment drops its reference.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TencentCourseIntroFragment$$ViewBinder<T extends TencentCourseIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerview = null;
  }
}
