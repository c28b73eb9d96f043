/*
 * Binds PlanFragment's recycler view and status layout from a layout or view given as the source.
 * Each view is looked up by resource id and cast into the matching field. unbind clears both
 * fields.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalbevik.gsee.R;

public class PlanFragment$$ViewBinder<T extends PlanFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife uses in its error if the id is absent.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
  }

  /**
   * Nulls the fields so the fragment keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mStatusLayout = null;
  }
}
