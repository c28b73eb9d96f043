/*
 * Connects SearchSentenceActivity to its layout. bind looks up eleven required views by id in
 * source and casts each into the matching target field, and unbind sets all eleven fields back to
 * null. Only the collect view also gets a click listener.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class SearchSentenceActivity$$ViewBinder<T extends SearchSentenceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; after each step it holds the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.sentence_name, "field 'sentenceName'");
    target.sentenceName = finder.castView(view, R.id.sentence_name, "field 'sentenceName'");
    view = finder.findRequiredView(source, R.id.sentence_source, "field 'sentenceSource'");
    target.sentenceSource = finder.castView(view, R.id.sentence_source, "field 'sentenceSource'");
    view = finder.findRequiredView(source, R.id.sentence_meaning, "field 'sentenceMeaning'");
    target.sentenceMeaning = finder.castView(view, R.id.sentence_meaning, "field 'sentenceMeaning'");
    // The description names both the field and the method because this view is stored and also
    // wired to a click handler. ButterKnife reports this text if the view is missing.
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'collectSentence'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    // The listener is attached to the same view just stored in collect. Because it debounces,
    // rapid repeat taps are dropped instead of each calling collectSentence.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.collectSentence();
      }
    });
    view = finder.findRequiredView(source, R.id.search_error, "field 'searchError'");
    target.searchError = finder.castView(view, R.id.search_error, "field 'searchError'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.sentence_content_layout, "field 'sentenceContentLayout'");
    target.sentenceContentLayout = finder.castView(view, R.id.sentence_content_layout, "field 'sentenceContentLayout'");
    view = finder.findRequiredView(source, R.id.word_video_explain_rl, "field 'wordVideoExplainRL'");
    target.wordVideoExplainRL = finder.castView(view, R.id.word_video_explain_rl, "field 'wordVideoExplainRL'");
    view = finder.findRequiredView(source, R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'");
    target.wordSentenceVideoCount = finder.castView(view, R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'");
    // back is only stored here; the activity sets its click listener itself in onCreate.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.video_divider, "field 'videoDivider'");
    target.videoDivider = finder.castView(view, R.id.video_divider, "field 'videoDivider'");
  }

  /**
   * Clears the fields only. The click listener set on the collect view stays attached.
   */
  @Override public void unbind(T target) {
    target.sentenceName = null;
    target.sentenceSource = null;
    target.sentenceMeaning = null;
    target.collect = null;
    target.searchError = null;
    target.progressBar = null;
    target.sentenceContentLayout = null;
    target.wordVideoExplainRL = null;
    target.wordSentenceVideoCount = null;
    target.back = null;
    target.videoDivider = null;
  }
}
