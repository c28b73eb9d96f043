/*
 * Connects SearchActivity's layout to the activity. bind finds each view by id in source, casts it
 * to the field's type and stores it on target, then routes sentence list item clicks and three
 * button clicks to the matching activity methods. unbind drops the stored view references. bind
 * must run after the layout is set, because every lookup is required and fails when its id is
 * absent.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the field or method that needs the view, and
   * ButterKnife uses it in the error raised when the view is missing or has the wrong type. The
   * local view is reused for every id, so each listener attaches to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_search_list, "field 'historySearchList'");
    target.historySearchList = finder.castView(view, R.id.history_search_list, "field 'historySearchList'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'searchHistoryLayout'");
    target.searchHistoryLayout = finder.castView(view, R.id.search_history, "field 'searchHistoryLayout'");
    view = finder.findRequiredView(source, R.id.word_content, "field 'wordContent'");
    target.wordContent = finder.castView(view, R.id.word_content, "field 'wordContent'");
    view = finder.findRequiredView(source, R.id.search_word_edit, "field 'searchWordEdit'");
    target.searchWordEdit = finder.castView(view, R.id.search_word_edit, "field 'searchWordEdit'");
    view = finder.findRequiredView(source, R.id.word_list, "field 'wordList'");
    target.wordList = finder.castView(view, R.id.word_list, "field 'wordList'");
    view = finder.findRequiredView(source, R.id.sentence_list, "field 'sentenceList' and method 'enterDetial'");
    target.sentenceList = finder.castView(view, R.id.sentence_list, "field 'sentenceList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.enterDetial(position);
        }
      });
    view = finder.findRequiredView(source, R.id.sentence_content, "field 'sentenceContent'");
    target.sentenceContent = finder.castView(view, R.id.sentence_content, "field 'sentenceContent'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.clear_all, "field 'clearHistory' and method 'clearAll'");
    target.clearHistory = finder.castView(view, R.id.clear_all, "field 'clearHistory'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread has processed the
    // first one, so a quick double tap runs clearAll once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clearAll();
        }
      });
    view = finder.findRequiredView(source, R.id.history_tip, "field 'historyTip'");
    target.historyTip = finder.castView(view, R.id.history_tip, "field 'historyTip'");
    view = finder.findRequiredView(source, R.id.cancel_icon, "field 'cancel' and method 'delWord'");
    target.cancel = finder.castView(view, R.id.cancel_icon, "field 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.delWord();
        }
      });
    // search_icon is looked up only to attach its click handler; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_icon, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.search();
        }
      });
  }

  /**
   * Nulls the same eleven fields that bind set, one for one; the listeners attached in bind stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.historySearchList = null;
    target.searchHistoryLayout = null;
    target.wordContent = null;
    target.searchWordEdit = null;
    target.wordList = null;
    target.sentenceList = null;
    target.sentenceContent = null;
    target.back = null;
    target.clearHistory = null;
    target.historyTip = null;
    target.cancel = null;
  }
}
