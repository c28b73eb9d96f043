/*
 * Connects a ListenAndReadFragment to its inflated views. bind looks up each view by resource id
 * through the finder, casts it to the field's type and stores it on the target. It also attaches
 * click handlers that call the play and submit methods. unbind clears the same fields. The
 * fragment's ButterKnife.bind and unbind calls drive the two methods, so bind must run before any
 * field is read.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class ListenAndReadFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.ListenAndReadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required. The description string goes into the finder's error message
    // when the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls playBtn once. The handler reaches the fragment through the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playBtn();
      }
    });
    // Views with no click handler need only the cast, so the found view goes straight to castView
    // and is not kept in the local.
    target.currentTime = finder.castView((View) finder.findRequiredView(source, R.id.currTime_tv, "field 'currentTime'"), R.id.currTime_tv, "field 'currentTime'");
    target.totalTime = finder.castView((View) finder.findRequiredView(source, R.id.totalTime_tv, "field 'totalTime'"), R.id.totalTime_tv, "field 'totalTime'");
    target.seekBar = finder.castView((View) finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'"), R.id.seekbar, "field 'seekBar'");
    target.contentTextView = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'contentTextView'"), R.id.content, "field 'contentTextView'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_result, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit_result, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    target.answerTextView = finder.castView((View) finder.findRequiredView(source, R.id.answer_tv, "field 'answerTextView'"), R.id.answer_tv, "field 'answerTextView'");
    target.mListenLayout = finder.castView((View) finder.findRequiredView(source, R.id.listenLayout, "field 'mListenLayout'"), R.id.listenLayout, "field 'mListenLayout'");
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.loading_progressbar, "field 'mProgressBar'"), R.id.loading_progressbar, "field 'mProgressBar'");
    target.mContentImageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'mContentImageView'"), R.id.iv_content, "field 'mContentImageView'");
  }

  /**
   * Nulls each field set in bind so the fragment no longer holds the old view tree. The click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.playBtn = null;
    target.currentTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.contentTextView = null;
    target.mSubmitBtn = null;
    target.answerTextView = null;
    target.mListenLayout = null;
    target.mProgressBar = null;
    target.mContentImageView = null;
  }
}
