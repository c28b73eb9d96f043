/*
 * Connects a StudyRoomFragment to its inflated layout. bind looks up each required view by id and
 * stores webview and searchEdit in the fragment's fields. It also sets debounced click listeners
 * that call searchWord, explain, practice and word on the fragment, and unbind clears only the two
 * fields.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class StudyRoomFragment$$ViewBinder<T extends StudyRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The search box is both a bound field and a click target, so one looked-up view gets both the
    // cast and the listener. The message names both, for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'searchWord'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.searchWord();
      }
    });
    view = finder.findRequiredView(source, R.id.explain, "method 'explain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.explain();
      }
    });
    view = finder.findRequiredView(source, R.id.practice, "method 'practice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.practice();
      }
    });
    view = finder.findRequiredView(source, R.id.word, "method 'word'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.word();
      }
    });
  }

  /**
   * Listeners set in bind stay on their views; only the two field references are dropped.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.searchEdit = null;
  }
}
