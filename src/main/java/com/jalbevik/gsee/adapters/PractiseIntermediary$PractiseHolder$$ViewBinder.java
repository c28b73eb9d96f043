/*
 * Fills a PractiseHolder from an exercise row: bind finds the required tv_name text view and the
 * rl_exercise_item layout and casts each one to its field's type. unbind sets both fields back to
 * null. findRequiredView fails if an id is missing from the layout.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PractiseIntermediary$PractiseHolder$$ViewBinder<T extends PractiseIntermediary.PractiseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.tv_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.rl_exercise_item, "field 'itemExercise'");
    target.itemExercise = finder.castView(view, R.id.rl_exercise_item, "field 'itemExercise'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.itemExercise = null;
  }
}
