/*
 * Fills a QuestionListAdapter.ViewHolder from an inflated practice item. bind finds each required
 * view by id and casts it to its field's type. These are the question text, the radio group, the
 * four option buttons A to D, the answer and explanation text views, and the result and
 * explanation-tip containers. findRequiredView fails if an id is missing from the layout, and the
 * quoted field name is used in that failure.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class QuestionListAdapter$ViewHolder$$ViewBinder<T extends QuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_tv, "field 'question'");
    target.question = finder.castView(view, R.id.question_tv, "field 'question'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The option buttons are bound in order A to D, the same order in which QuestionListAdapter
    // fills them from the parsed option list.
    view = finder.findRequiredView(source, R.id.selectA_rb, "field 'selectA'");
    target.selectA = finder.castView(view, R.id.selectA_rb, "field 'selectA'");
    view = finder.findRequiredView(source, R.id.selectB_rb, "field 'selectB'");
    target.selectB = finder.castView(view, R.id.selectB_rb, "field 'selectB'");
    view = finder.findRequiredView(source, R.id.selectC_rb, "field 'selectC'");
    target.selectC = finder.castView(view, R.id.selectC_rb, "field 'selectC'");
    view = finder.findRequiredView(source, R.id.selectD_rb, "field 'selectD'");
    target.selectD = finder.castView(view, R.id.selectD_rb, "field 'selectD'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer_tv, "field 'answer'");
    view = finder.findRequiredView(source, R.id.analyze_tv, "field 'analyze'");
    target.analyze = finder.castView(view, R.id.analyze_tv, "field 'analyze'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'result'");
    target.result = finder.castView(view, R.id.ll_result, "field 'result'");
    view = finder.findRequiredView(source, R.id.analyze_tip, "field 'analyzeTip'");
    target.analyzeTip = finder.castView(view, R.id.analyze_tip, "field 'analyzeTip'");
  }

  /**
   * Clears every field that bind set, so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.question = null;
    target.radioGroup = null;
    target.selectA = null;
    target.selectB = null;
    target.selectC = null;
    target.selectD = null;
    target.answer = null;
    target.analyze = null;
    target.result = null;
    target.analyzeTip = null;
  }
}
