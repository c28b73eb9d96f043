package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

/**
 * Binds the four views by id into the fragment's fields and wires the two click handlers.
 * findRequiredView fails when an id is absent from the layout.
 */
public class WordStudyFragment$$ViewBinder<T extends WordStudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_name_txt, "field 'wordTextView'");
    target.wordTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.word_count_txt, "field 'wordCount'");
    target.wordCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'imageButton' and method 'playAudio'");
    target.imageButton = (ImageView) view;
    // The debouncing listener drops a click arriving right after another, so a quick double tap
    // runs playAudio once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playAudio();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_word_image, "field 'wordImageView' and method 'enterExplain'");
    target.wordImageView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.enterExplain();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.wordTextView = null;
    target.wordCount = null;
    target.imageButton = null;
    target.wordImageView = null;
  }
}
