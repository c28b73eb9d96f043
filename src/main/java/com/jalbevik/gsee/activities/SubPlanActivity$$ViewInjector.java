package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SubPlanActivity$$ViewInjector<T extends com.jalbevik.gsee.activities.SubPlanActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no R.id.recyclerview.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Drops the view reference so it does not outlive the layout.
    target.mRecyclerView = null;
  }
}
