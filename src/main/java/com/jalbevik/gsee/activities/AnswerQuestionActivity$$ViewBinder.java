/*
 * Wires AnswerQuestionActivity's question text, cancel and send labels, comment input and two
 * layouts to the views with matching ids in the given source. Every lookup is required: a missing
 * id makes findRequiredView throw with the quoted field description, and castView casts the found
 * view to the field's type. unbind sets all the references back to null.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AnswerQuestionActivity$$ViewBinder<T extends AnswerQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'mTvQuestionContent'");
    target.mTvQuestionContent = finder.castView(view, R.id.tv_question_content, "field 'mTvQuestionContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.input_box_layout, "field 'mInputBoxLayout'");
    target.mInputBoxLayout = finder.castView(view, R.id.input_box_layout, "field 'mInputBoxLayout'");
  }

  /**
   * Clears every view reference so the activity keeps none after unbinding; the fields must not be
   * read afterwards.
   */
  @Override public void unbind(T target) {
    target.mTvQuestionContent = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mEtComment = null;
    target.mInputLayout = null;
    target.mInputBoxLayout = null;
  }
}
