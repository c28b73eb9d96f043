/*
 * Binds the seven views of CustomeAudioView to its fields with ButterKnife. bind looks up each id
 * as a required view in source, casts it to the field's type and stores it on the target; unbind
 * clears the same fields. The quoted field names only appear in the message ButterKnife raises
 * when a view is missing. CustomeAudioView.init triggers this through ButterKnife.bind, which is
 * why those fields are not private.
 */
package com.jalbevik.gsee.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class CustomeAudioView$$ViewBinder<T extends com.jalbevik.gsee.ui.CustomeAudioView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audioPlayBtn, "field 'mAudioPlayBtn'");
    target.mAudioPlayBtn = finder.castView(view, R.id.audioPlayBtn, "field 'mAudioPlayBtn'");
    view = finder.findRequiredView(source, R.id.audioCurrentTime, "field 'mAudioCurrentTime'");
    target.mAudioCurrentTime = finder.castView(view, R.id.audioCurrentTime, "field 'mAudioCurrentTime'");
    view = finder.findRequiredView(source, R.id.audioTotalTime, "field 'mAudioTotalTime'");
    target.mAudioTotalTime = finder.castView(view, R.id.audioTotalTime, "field 'mAudioTotalTime'");
    view = finder.findRequiredView(source, R.id.audioSeekBar, "field 'mAudioSeekBar'");
    target.mAudioSeekBar = finder.castView(view, R.id.audioSeekBar, "field 'mAudioSeekBar'");
    view = finder.findRequiredView(source, R.id.listenLayout, "field 'mListenLayout'");
    target.mListenLayout = finder.castView(view, R.id.listenLayout, "field 'mListenLayout'");
    view = finder.findRequiredView(source, R.id.subTitleTextView, "field 'mSubTitleTextView'");
    target.mSubTitleTextView = finder.castView(view, R.id.subTitleTextView, "field 'mSubTitleTextView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading, "field 'mLoadingView'");
  }

  /**
   * After this the target no longer holds its views, and the fields must not be used until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mAudioPlayBtn = null;
    target.mAudioCurrentTime = null;
    target.mAudioTotalTime = null;
    target.mAudioSeekBar = null;
    target.mListenLayout = null;
    target.mSubTitleTextView = null;
    target.mLoadingView = null;
  }
}
