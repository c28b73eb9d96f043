/*
 * Connects PracticeItemFragment's view fields to the matching views of an inflated layout and
 * routes taps on the play button to the fragment's playBtn method. unbind clears the same ten
 * fields that bind sets.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class PracticeItemFragment$$ViewBinder<T extends PracticeItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws with the quoted field description if the id is absent from source, so
    // every one of these views must exist in the layout passed to bind.
    target.rootLayout = finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'rootLayout'"), R.id.root, "field 'rootLayout'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    View view;
    // The play button is looked up once and kept in view, so the same instance both fills the
    // field and receives the click listener.
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // does not call playBtn twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBtn();
      }
    });
    target.currentTime = finder.castView((View) finder.findRequiredView(source, R.id.currTime_tv, "field 'currentTime'"), R.id.currTime_tv, "field 'currentTime'");
    target.totalTime = finder.castView((View) finder.findRequiredView(source, R.id.totalTime_tv, "field 'totalTime'"), R.id.totalTime_tv, "field 'totalTime'");
    target.seekBar = finder.castView((View) finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'"), R.id.seekbar, "field 'seekBar'");
    target.listenLayout = finder.castView((View) finder.findRequiredView(source, R.id.listenLayout, "field 'listenLayout'"), R.id.listenLayout, "field 'listenLayout'");
    target.mMaterialContent = finder.castView((View) finder.findRequiredView(source, R.id.materialContent, "field 'mMaterialContent'"), R.id.materialContent, "field 'mMaterialContent'");
    target.mMaterialTitle = finder.castView((View) finder.findRequiredView(source, R.id.materialTitle, "field 'mMaterialTitle'"), R.id.materialTitle, "field 'mMaterialTitle'");
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.loading_progressbar, "field 'mProgressBar'"), R.id.loading_progressbar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be collected while the fragment object lives on;
    // any use of these fields after unbind finds null.
    target.rootLayout = null;
    target.mListView = null;
    target.playBtn = null;
    target.currentTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.listenLayout = null;
    target.mMaterialContent = null;
    target.mMaterialTitle = null;
    target.mProgressBar = null;
  }
}
