/*
 * Wires ChangeCollegeActivity's college input and commit button to the views with those ids in the
 * given source, throwing if an id is missing. unbind nulls both references so the activity keeps
 * no views afterwards.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ChangeCollegeActivity$$ViewBinder<T extends ChangeCollegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_college, "field 'mEtCollege'");
    target.mEtCollege = finder.castView(view, R.id.et_college, "field 'mEtCollege'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override public void unbind(T target) {
    target.mEtCollege = null;
    target.mBtnCommit = null;
  }
}
