/*
 * Binds NewWordListActivity's list view, guideRL and newWordTip, and routes clicks on the iv_know
 * view to the activity's know method.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class NewWordListActivity$$ViewBinder<T extends NewWordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    // The list is cast to the app's EnhancedListView, so R.id.list must be that type in this
    // layout.
    target.mListView = (com.jalbevik.gsee.ui.EnhancedListView) view;
    view = finder.findRequiredView(source, R.id.guide_rl, "field 'guideRL'");
    target.guideRL = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.newword_tip, "field 'newWordTip'");
    target.newWordTip = (android.widget.TextView) view;
    // The iv_know view is looked up only to attach its listener; no field stores it.
    view = finder.findRequiredView(source, R.id.iv_know, "method 'know'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.know();
        }
      }
    );
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.guideRL = null;
    target.newWordTip = null;
  }
}
