/*
 * Connects WordPlanActivity's view fields to its layout. bind looks each id up in source through
 * the ButterKnife finder, casts the view to the field's type and stores it on the target. It also
 * puts a click listener on the generate_word_plan view that calls GenerateWordPlan.
 * findRequiredView fails when an id is absent, and the description string names the field for that
 * error. unbind clears the same seven fields, so bind has to run before the activity reads them.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.wheel.WheelView;

public class WordPlanActivity$$ViewBinder<T extends WordPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.totalWordCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_word_count, "field 'totalWordCount'"), R.id.total_word_count, "field 'totalWordCount'");
    target.untilTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.until_time, "field 'untilTime'"), R.id.until_time, "field 'untilTime'");
    target.mDayWheelView = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.dayView, "field 'mDayWheelView'"), R.id.dayView, "field 'mDayWheelView'");
    target.mNumberWheelView = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.numberView, "field 'mNumberWheelView'"), R.id.numberView, "field 'mNumberWheelView'");
    target.mTypeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.typeTextView, "field 'mTypeTextView'"), R.id.typeTextView, "field 'mTypeTextView'");
    // The view is held in a local so one lookup serves both the button field and its click
    // listener; its description names both uses.
    view = (View) finder.findRequiredView(source, R.id.generate_word_plan, "field 'mGenerateWordPlanBtn' and method 'GenerateWordPlan'");
    target.mGenerateWordPlanBtn = (Button) finder.castView(view, R.id.generate_word_plan, "field 'mGenerateWordPlanBtn'");
    // DebouncingOnClickListener ignores a second click arriving right after the first, so a double
    // tap doesn't run GenerateWordPlan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.GenerateWordPlan();
      }
    });
    target.mTipTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips, "field 'mTipTextView'"), R.id.tips, "field 'mTipTextView'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.totalWordCount = null;
    target.untilTime = null;
    target.mDayWheelView = null;
    target.mNumberWheelView = null;
    target.mTypeTextView = null;
    target.mGenerateWordPlanBtn = null;
    target.mTipTextView = null;
  }
}
