/*
 * Connects SearchPracticeDetialActivity to its inflated layout. bind looks up each view by id in
 * source, casts it to the type of the matching field on target and stores it there. For clickable
 * views it also installs a DebouncingOnClickListener that forwards the click to one of the
 * activity's handler methods. unbind sets every field that bind assigned back to null. bind must
 * run after the activity has set its content view, because every lookup is required and fails when
 * the id is absent.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

/**
 * Typed on T extends the activity so the binder also serves subclasses. It assigns the activity's
 * fields directly, so those fields must stay non-private and visible from this package.
 */
public class SearchPracticeDetialActivity$$ViewBinder<T extends SearchPracticeDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides whether source is an activity or a view. findRequiredView throws when an id is
   * missing, and the quoted description names the field or method in that error. A layout id that
   * goes missing therefore fails here at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView call and each listener uses the view
    // found just before it, so a lookup must stay directly above its cast and its listener.
    View view;
    view = finder.findRequiredView(source, R.id.practice_name, "field 'practiceName'");
    target.practiceName = finder.castView(view, R.id.practice_name, "field 'practiceName'");
    view = finder.findRequiredView(source, R.id.practice_content, "field 'practiceContent'");
    target.practiceContent = finder.castView(view, R.id.practice_content, "field 'practiceContent'");
    view = finder.findRequiredView(source, R.id.explain_content, "field 'explainContent'");
    target.explainContent = finder.castView(view, R.id.explain_content, "field 'explainContent'");
    view = finder.findRequiredView(source, R.id.read_content, "field 'readContent'");
    target.readContent = finder.castView(view, R.id.read_content, "field 'readContent'");
    view = finder.findRequiredView(source, R.id.originalLayout, "field 'originalLayout'");
    target.originalLayout = finder.castView(view, R.id.originalLayout, "field 'originalLayout'");
    view = finder.findRequiredView(source, R.id.option_list, "field 'optionList'");
    target.optionList = finder.castView(view, R.id.option_list, "field 'optionList'");
    view = finder.findRequiredView(source, R.id.audioView, "field 'mAudioView'");
    target.mAudioView = finder.castView(view, R.id.audioView, "field 'mAudioView'");
    view = finder.findRequiredView(source, R.id.practice_content_layout, "field 'practiceContentLayout'");
    target.practiceContentLayout = finder.castView(view, R.id.practice_content_layout, "field 'practiceContentLayout'");
    // The title text view is both a field and a click target. Together with the spinner arrow
    // below, both call showReadContent, so tapping either one toggles the original text panel.
    view = finder.findRequiredView(source, R.id.typeNameTextView, "field 'mTypeNameTextView' and method 'showReadContent'");
    target.mTypeNameTextView = finder.castView(view, R.id.typeNameTextView, "field 'mTypeNameTextView'");
    // The debouncing listener drops clicks that arrive before it re-enables itself on the next
    // main-thread turn, so a fast double tap toggles the panel only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showReadContent();
        }
      });
    view = finder.findRequiredView(source, R.id.meterialContentLayout, "field 'mMeterialContentLayout'");
    target.mMeterialContentLayout = finder.castView(view, R.id.meterialContentLayout, "field 'mMeterialContentLayout'");
    view = finder.findRequiredView(source, R.id.material, "field 'mMaterial'");
    target.mMaterial = finder.castView(view, R.id.material, "field 'mMaterial'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'showReadContent'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showReadContent();
        }
      });
    view = finder.findRequiredView(source, R.id.questionLayout, "field 'mQuestionLayout'");
    target.mQuestionLayout = finder.castView(view, R.id.questionLayout, "field 'mQuestionLayout'");
    view = finder.findRequiredView(source, R.id.selectLayout, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.selectLayout, "field 'mSelectLayout'");
    view = finder.findRequiredView(source, R.id.word_sentence_video_count, "field 'mVideoSize'");
    target.mVideoSize = finder.castView(view, R.id.word_sentence_video_count, "field 'mVideoSize'");
    view = finder.findRequiredView(source, R.id.yearView, "field 'mYearView'");
    target.mYearView = finder.castView(view, R.id.yearView, "field 'mYearView'");
    view = finder.findRequiredView(source, R.id.monthView, "field 'mMonthView'");
    target.mMonthView = finder.castView(view, R.id.monthView, "field 'mMonthView'");
    view = finder.findRequiredView(source, R.id.typeView, "field 'mTypeView'");
    target.mTypeView = finder.castView(view, R.id.typeView, "field 'mTypeView'");
    view = finder.findRequiredView(source, R.id.numberView, "field 'mNumberView'");
    target.mNumberView = finder.castView(view, R.id.numberView, "field 'mNumberView'");
    // showQuestion shows or hides this video explanation row depending on the question's video
    // URL. When the row is visible, a click on it opens the explanation through explain.
    view = finder.findRequiredView(source, R.id.videoExplainLayout, "field 'videoExplanLayout' and method 'explain'");
    target.videoExplanLayout = finder.castView(view, R.id.videoExplainLayout, "field 'videoExplanLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.explain();
        }
      });
    view = finder.findRequiredView(source, R.id.video_divider, "field 'videoDivider'");
    target.videoDivider = finder.castView(view, R.id.video_divider, "field 'videoDivider'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.type_tv, "field 'mTypeTextView'");
    // These last three ids are bound only for clicks and get no field. searchContinue opens the
    // selector, search loads the chosen question and hideBtn closes the selector.
    view = finder.findRequiredView(source, R.id.searchContinue, "method 'searchContinue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.searchContinue();
        }
      });
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.hideBtn, "method 'hideSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.hideSelect();
        }
      });
  }
  /**
   * Clears every field assigned in bind, in the same order, so the target no longer holds its
   * views. It does not remove the click listeners that bind installed.
   */
  @Override public void unbind(T target) {
    target.practiceName = null;
    target.practiceContent = null;
    target.explainContent = null;
    target.readContent = null;
    target.originalLayout = null;
    target.optionList = null;
    target.mAudioView = null;
    target.practiceContentLayout = null;
    target.mTypeNameTextView = null;
    target.mMeterialContentLayout = null;
    target.mMaterial = null;
    target.spinner = null;
    target.mQuestionLayout = null;
    target.mSelectLayout = null;
    target.mVideoSize = null;
    target.mYearView = null;
    target.mMonthView = null;
    target.mTypeView = null;
    target.mNumberView = null;
    target.videoExplanLayout = null;
    target.videoDivider = null;
    target.mTypeTextView = null;
  }
}
