/*
 * Binder for the score screen. After the parent binder runs, it looks up eight views by id and
 * stores each in the activity's field, and unbind clears the same fields. Every lookup is
 * required, so the layout must hold each id with a view that fits the field's type.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SelectScoreActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.SelectScoreActivity> extends com.jalbevik.gsee.activities.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder first, so its fields are set before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing. castView then
    // casts to the field's declared type and fails naming the same field on a mismatch.
    view = finder.findRequiredView(source, R.id.select_type_layout, "field 'mSelectTypeLayout'");
    target.mSelectTypeLayout = finder.castView(view, R.id.select_type_layout, "field 'mSelectTypeLayout'");
    view = finder.findRequiredView(source, R.id.score_edit, "field 'mScoreEdit'");
    target.mScoreEdit = finder.castView(view, R.id.score_edit, "field 'mScoreEdit'");
    view = finder.findRequiredView(source, R.id.change_score, "field 'changeScore'");
    target.changeScore = finder.castView(view, R.id.change_score, "field 'changeScore'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view = finder.findRequiredView(source, R.id.english1, "field 'english1'");
    target.english1 = finder.castView(view, R.id.english1, "field 'english1'");
    view = finder.findRequiredView(source, R.id.english2, "field 'english2'");
    target.english2 = finder.castView(view, R.id.english2, "field 'english2'");
    view = finder.findRequiredView(source, R.id.select_type_tip, "field 'selectTypeTip'");
    target.selectTypeTip = finder.castView(view, R.id.select_type_tip, "field 'selectTypeTip'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content_view, "field 'contentView'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared first, then this class's eight.
    super.unbind(target);

    target.mSelectTypeLayout = null;
    target.mScoreEdit = null;
    target.changeScore = null;
    target.mLoginBtn = null;
    target.english1 = null;
    target.english2 = null;
    target.selectTypeTip = null;
    target.contentView = null;
  }
}
