package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds mListView to the R.id.list view. reset clears the field so no discarded view is kept.
 */
public class CourseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalbevik.gsee.fragments.CourseListFragment target, Object source) {
    View view;
    // Fails when the layout has no R.id.list view.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(com.jalbevik.gsee.fragments.CourseListFragment target) {
    target.mListView = null;
  }
}
