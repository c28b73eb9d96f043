/*
 * Binds DowloadManagerActivity's recycler view and status layout after the base activity binder,
 * with no click handling.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DowloadManagerActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.DowloadManagerActivity> extends com.jalbevik.gsee.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    // castView casts to the field's declared type and, on mismatch, throws an
    // IllegalStateException naming the field instead of a raw ClassCastException.
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
  }

  /**
   * Base fields are cleared first, then these two.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mStatusLayout = null;
  }
}
