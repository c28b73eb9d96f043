/*
 * Connects the views of a SelectItemFragment to its fields and hooks up its two user actions. bind
 * finds each view by id in the source, casts it to the field's type and stores it on the target.
 * The grid also forwards item clicks to selectOption(position), and the submit button forwards
 * clicks to submit(). unbind clears the same eleven fields so the fragment stops holding the view
 * tree.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SelectItemFragment$$ViewBinder<T extends SelectItemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error naming the quoted field or method when an id is absent, so
   * every id below must exist in the layout that was inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener must be attached right after its
    // own lookup and before the next one overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.contentTextView, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.contentScrollView, "field 'mContentScrollView'");
    target.mContentScrollView = finder.castView(view, R.id.contentScrollView, "field 'mContentScrollView'");
    view = finder.findRequiredView(source, R.id.questionTextView, "field 'mQuestionTextView'");
    target.mQuestionTextView = finder.castView(view, R.id.questionTextView, "field 'mQuestionTextView'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview' and method 'selectOption'");
    target.mGridview = finder.castView(view, R.id.gridview, "field 'mGridview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id
        ) {
          target.selectOption(position);
        }
      });
    view = finder.findRequiredView(source, R.id.answerTextView, "field 'mAnswerTextView'");
    target.mAnswerTextView = finder.castView(view, R.id.answerTextView, "field 'mAnswerTextView'");
    view = finder.findRequiredView(source, R.id.analyzeTextView, "field 'mAnalyzeTextView'");
    target.mAnalyzeTextView = finder.castView(view, R.id.analyzeTextView, "field 'mAnalyzeTextView'");
    view = finder.findRequiredView(source, R.id.analyze_tip, "field 'analyzeTip'");
    target.analyzeTip = finder.castView(view, R.id.analyze_tip, "field 'analyzeTip'");
    view = finder.findRequiredView(source, R.id.resultLayout, "field 'mResultLayout'");
    target.mResultLayout = finder.castView(view, R.id.resultLayout, "field 'mResultLayout'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submit'");
    target.mSubmitButton = finder.castView(view, R.id.submitButton, "field 'mSubmitButton'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls submit() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.answerScrollView, "field 'mAnswerScrollView'");
    target.mAnswerScrollView = finder.castView(view, R.id.answerScrollView, "field 'mAnswerScrollView'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mContentTextView = null;
    target.mContentScrollView = null;
    target.mQuestionTextView = null;
    target.mGridview = null;
    target.mAnswerTextView = null;
    target.mAnalyzeTextView = null;
    target.analyzeTip = null;
    target.mResultLayout = null;
    target.mSubmitButton = null;
    target.mAnswerScrollView = null;
    target.mRoot = null;
  }
}
