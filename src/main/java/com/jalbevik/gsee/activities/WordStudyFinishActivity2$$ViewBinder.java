/*
 * Binds the two count TextViews of WordStudyFinishActivity2 by id, then wires btn1 to restartStudy
 * and btn2 to review through debouncing click listeners. The buttons are looked up only to attach
 * listeners and are not kept in fields. So unbind clears just the two text views, and the
 * listeners stay on their views.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordStudyFinishActivity2$$ViewBinder<T extends WordStudyFinishActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.wordStudyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.word_study_count, "field 'wordStudyCount'"), R.id.word_study_count, "field 'wordStudyCount'");
    target.mMyTest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.myTest, "field 'mMyTest'"), R.id.myTest, "field 'mMyTest'");
    ((View) finder.findRequiredView(source, R.id.btn1, "method 'restartStudy'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.restartStudy();
      }
    });
    ((View) finder.findRequiredView(source, R.id.btn2, "method 'review'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.review();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wordStudyCount = null;
    target.mMyTest = null;
  }
}
