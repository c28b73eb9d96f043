/*
 * Binds the activity's number field and commit button from the source view, and sends debounced
 * clicks on the button to the activity's commit method; unbind clears both fields again.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class RecommendPersonActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.RecommendPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_recommend_person_number, "field 'recommendPerson'");
    target.recommendPerson = finder.castView(view, R.id.et_recommend_person_number, "field 'recommendPerson'");
    // One lookup serves both the field and the click handler, so the same button view gets the
    // listener set below.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commit' and method 'commit'");
    target.commit = finder.castView(view, R.id.btn_commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.commit();
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.recommendPerson = null;
    target.commit = null;
  }
}
