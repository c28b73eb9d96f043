package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds mListView to the R.id.list view. reset clears the field so no discarded view is kept.
 */
public class CourseListFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.CourseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails when the layout has no R.id.list view.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
