/*
 * Connects WordStudyFinishActivity's views through ButterKnife. bind stores three required views
 * in target fields and puts debounced click listeners on the share button and the collapse text,
 * which call showShareDialog and collapse. Those two views are not kept in fields, so unbind
 * clears only the other three.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordStudyFinishActivity$$ViewBinder<T extends WordStudyFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_study_count, "field 'wordStudyCount'");
    target.wordStudyCount = finder.castView(view, R.id.word_study_count, "field 'wordStudyCount'");
    view = finder.findRequiredView(source, R.id.myTest, "field 'mMyTest'");
    target.mMyTest = finder.castView(view, R.id.myTest, "field 'mMyTest'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_flag, "field 'mImageView'");
    // A click target only: the view must exist but is not stored.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'showShareDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showShareDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collapse, "method 'collapse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wordStudyCount = null;
    target.mMyTest = null;
    target.mImageView = null;
  }
}
