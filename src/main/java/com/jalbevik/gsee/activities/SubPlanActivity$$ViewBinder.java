/*
 * Binds the activity's RecyclerView on top of the base activity binder. The parent is called first
 * in both bind and unbind, so base fields are set before mRecyclerView and cleared before it.
 */
package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SubPlanActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.SubPlanActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
  }
}
