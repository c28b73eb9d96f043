/*
 * Links the plan screen's fields and its button to the views in the inflated layout. bind looks
 * each view up by id in the source, casts it to the field's type and assigns it. ButterKnife's
 * findRequiredView fails when an id is absent, so every view listed must exist in the layout.
 * unbind clears the same eight fields so the fragment stops holding views once its layout is gone.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class MakeWordPlanFragment$$ViewBinder<T extends MakeWordPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field or method in the failure message that ButterKnife
    // raises when the id is not found.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.tv_type, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.tv_total_word_count, "field 'mTotalWordCountTextView'");
    target.mTotalWordCountTextView = finder.castView(view, R.id.tv_total_word_count, "field 'mTotalWordCountTextView'");
    view = finder.findRequiredView(source, R.id.wv_daily_count, "field 'mDailyCountWheelView'");
    target.mDailyCountWheelView = finder.castView(view, R.id.wv_daily_count, "field 'mDailyCountWheelView'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'mDeadlineTextView'");
    target.mDeadlineTextView = finder.castView(view, R.id.tv_deadline, "field 'mDeadlineTextView'");
    view = finder.findRequiredView(source, R.id.btn_make_plan, "field 'mMakePlanBtn' and method 'makeWordPlan'");
    target.mMakePlanBtn = finder.castView(view, R.id.btn_make_plan, "field 'mMakePlanBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
    // makeWordPlan once rather than starting several plans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.makeWordPlan(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.tv_complete_word_count, "field 'mCompleteWordCountTextView'");
    target.mCompleteWordCountTextView = finder.castView(view, R.id.tv_complete_word_count, "field 'mCompleteWordCountTextView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view, which is discarded
   * together with the layout.
   */
  @Override public void unbind(T target) {
    target.mTypeTextView = null;
    target.mTotalWordCountTextView = null;
    target.mDailyCountWheelView = null;
    target.mDeadlineTextView = null;
    target.mMakePlanBtn = null;
    target.mContentLayout = null;
    target.mStatusLayout = null;
    target.mCompleteWordCountTextView = null;
  }
}
