/*
 * Assigns the word list and status layout fields from the inflated layout by id. Lookup fails if
 * either view is missing.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class NewWordFragment$$ViewBinder<T extends NewWordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
  }

  /**
   * Clears both fields so the fragment stops referencing views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.mStatusLayout = null;
  }
}
