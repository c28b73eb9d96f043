/*
 * Connects WordTestFragment's eight view fields to their ids in the inflated layout. Taps on the
 * word area go to showExplain and taps on the four option views go to selectA through selectD.
 * Each lookup is required and cast to the field's type, so a missing view fails during bind.
 * unbind nulls the fields but leaves the click listeners attached to the views.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class WordTestFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.WordTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_word, "field 'wordTextView'");
    target.wordTextView = finder.castView(view, R.id.tv_word, "field 'wordTextView'");
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.audio_btn, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.word_layout, "field 'wordLayout' and method 'showExplain'");
    target.wordLayout = finder.castView(view, R.id.word_layout, "field 'wordLayout'");
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted on the view
    // runs, so a quick double tap on the word area counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.word_test_status, "field 'wordStatus'");
    target.wordStatus = finder.castView(view, R.id.word_test_status, "field 'wordStatus'");
    // The option listeners call selectA to selectD, which themselves accept only the first answer;
    // the debounce adds a guard against bursts of taps.
    view = finder.findRequiredView(source, R.id.option_a, "field 'mOptionA' and method 'selectA'");
    target.mOptionA = finder.castView(view, R.id.option_a, "field 'mOptionA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectA();
      }
    });
    view = finder.findRequiredView(source, R.id.option_b, "field 'mOptionB' and method 'selectB'");
    target.mOptionB = finder.castView(view, R.id.option_b, "field 'mOptionB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectB();
      }
    });
    view = finder.findRequiredView(source, R.id.option_c, "field 'mOptionC' and method 'selectC'");
    target.mOptionC = finder.castView(view, R.id.option_c, "field 'mOptionC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectC();
      }
    });
    view = finder.findRequiredView(source, R.id.option_d, "field 'mOptionD' and method 'selectD'");
    target.mOptionD = finder.castView(view, R.id.option_d, "field 'mOptionD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectD();
      }
    });
  }

  /**
   * The fields are cleared so the views can be released after onDestroyView. Code that touches
   * them afterwards must check for null, as playAudio does.
   */
  @Override public void unbind(T target) {
    target.wordTextView = null;
    target.imageButton = null;
    target.wordLayout = null;
    target.wordStatus = null;
    target.mOptionA = null;
    target.mOptionB = null;
    target.mOptionC = null;
    target.mOptionD = null;
  }
}
