/*
 * Binds ReviewActivity's list view and attaches debounced listeners so that btn1 calls studyAgain
 * and btn2 calls complete.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ReviewActivity$$ViewBinder<T extends ReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    // btn1 and btn2 get no field; each lookup only serves to attach that button's listener.
    view = finder.findRequiredView(source, R.id.btn1, "method 'studyAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.studyAgain();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn2, "method 'complete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.complete();
        }
      }
    );
  }

  /**
   * Only mListView is cleared; the two button listeners stay on their views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
