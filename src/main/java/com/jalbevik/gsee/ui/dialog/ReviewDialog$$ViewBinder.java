/*
 * Looks up ReviewDialog's send button and comment input by resource id in the inflated view, casts
 * each to its field type and assigns it. A missing id makes findRequiredView fail. unbind sets
 * both fields back to null.
 */
package com.jalbevik.gsee.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ReviewDialog$$ViewBinder<T extends ReviewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
  }

  @Override public void unbind(T target) {
    target.mTvSend = null;
    target.mEtComment = null;
  }
}
