/*
 * Connects the nickname screen's edit box and commit button to the fields of
 * ChangeNickNameActivity, and nulls both again in unbind.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView checks the found view against the field's declared type, so a layout type mismatch
   * fails here, naming the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname'");
    target.mEtNickname = finder.castView(view, R.id.et_nickname, "field 'mEtNickname'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override public void unbind(T target) {
    target.mEtNickname = null;
    target.mBtnCommit = null;
  }
}
