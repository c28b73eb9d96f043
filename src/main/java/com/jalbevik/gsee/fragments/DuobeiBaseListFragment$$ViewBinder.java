/*
 * Binds the required view with id recyclerview in the source to the base list fragment's
 * mRecyclerView, failing if it is absent; unbind sets the field back to null.
 */
package com.jalbevik.gsee.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DuobeiBaseListFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.DuobeiBaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
