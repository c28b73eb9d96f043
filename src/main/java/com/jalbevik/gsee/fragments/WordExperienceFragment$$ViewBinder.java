package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

/**
 * Binds three views and wires the audio button and image clicks. The debouncing listener drops
 * rapid repeat clicks.
 */
public class WordExperienceFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.WordExperienceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_name_txt, "field 'wordTextView'");
    target.wordTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'imageButton' and method 'playAudio'");
    target.imageButton = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.playAudio();
        }
      });
    // This click fires only when the fragment's touch listener returns false for the up event.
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
   * Only clears the fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.wordTextView = null;
    target.imageButton = null;
    target.wordImageView = null;
  }
}
