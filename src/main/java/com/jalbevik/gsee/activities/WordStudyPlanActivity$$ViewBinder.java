/*
 * Connects WordStudyPlanActivity's annotated fields and click handlers to views found under a
 * source root, and clears them again. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. Three of the views also get debounced click listeners
 * that call start, enterWordStatistics and resetPlan. unbind nulls the eight fields so the target
 * no longer holds the views.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordStudyPlanActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.WordStudyPlanActivity> implements ButterKnife.ViewBinder<T> {
 
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error ButterKnife raises when the id is missing
    // from the layout or, in castView, when the view has the wrong type, so binding fails at once
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.total_finish_count, "field 'totalFinishCount'");
    target.totalFinishCount = finder.castView(view, R.id.total_finish_count, "field 'totalFinishCount'");
    view = finder.findRequiredView(source, R.id.total_word_count, "field 'totalWordCount'");
    target.totalWordCount = finder.castView(view, R.id.total_word_count, "field 'totalWordCount'");
    view = finder.findRequiredView(source, R.id.word_plan_count, "field 'wordPlanCount'");
    target.wordPlanCount = finder.castView(view, R.id.word_plan_count, "field 'wordPlanCount'");
    view = finder.findRequiredView(source, R.id.word_finish_count, "field 'wordFinishCount'");
    target.wordFinishCount = finder.castView(view, R.id.word_finish_count, "field 'wordFinishCount'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progressbar, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.tv_today_complete_word_count, "field 'mTodayCompleteWordCount'");
    target.mTodayCompleteWordCount = finder.castView(view, R.id.tv_today_complete_word_count, "field 'mTodayCompleteWordCount'");
    view = finder.findRequiredView(source, R.id.start_study, "field 'mStartStudyBtn' and method 'start'");
    target.mStartStudyBtn = finder.castView(view, R.id.start_study, "field 'mStartStudyBtn'");
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a fast double tap calls target.start() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_statistics, "field 'mStatisticsTextView' and method 'enterWordStatistics'");
    target.mStatisticsTextView = finder.castView(view, R.id.tv_statistics, "field 'mStatisticsTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterWordStatistics();
      }
    });
    // tv_reset_plan has a click handler but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_reset_plan, "method 'resetPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPlan();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.totalFinishCount = null;
    target.totalWordCount = null;
    target.wordPlanCount = null;
    target.wordFinishCount = null;
    target.mProgress = null;
    target.mTodayCompleteWordCount = null;
    target.mStartStudyBtn = null;
    target.mStatisticsTextView = null;
  }
}
