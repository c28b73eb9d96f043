/*
 * Wires WordFragment's five views into its fields when bind runs, and makes a click on the word
 * layout call showExplain. unbind nulls all five fields but leaves the listener on the layout.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordFragment$$ViewBinder<T extends WordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_name_txt, "field 'wordTextView'");
    target.wordTextView = finder.castView(view, R.id.word_name_txt, "field 'wordTextView'");
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.audio_btn, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.iv_word_image, "field 'wordImageView'");
    target.wordImageView = finder.castView(view, R.id.iv_word_image, "field 'wordImageView'");
    // The word layout is both a field and the click trigger; WordFragment also sets a touch
    // listener on it that can swallow the click.
    view = finder.findRequiredView(source, R.id.word_layout, "field 'wordLayout' and method 'showExplain'");
    target.wordLayout = finder.castView(view, R.id.word_layout, "field 'wordLayout'");
    // Debounced so that a rapid second tap does not open the explanation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.word_status, "field 'wordStatus'");
    target.wordStatus = finder.castView(view, R.id.word_status, "field 'wordStatus'");
  }

  @Override public void unbind(T target) {
    target.wordTextView = null;
    target.imageButton = null;
    target.wordImageView = null;
    target.wordLayout = null;
    target.wordStatus = null;
  }
}
