/*
 * Copies four views from an inflated sentence row into a SentenceViewHolder's fields, and clears
 * them again. bind must run before the holder's fields are read, and unbind drops the references
 * so that the holder no longer keeps the views.
 */
package com.jalbevik.gsee.activities;

import com.jalbevik.gsee.R;

public class WordExplainActivity$SentenceViewHolder$$ViewBinder<T extends com.jalbevik.gsee.activities.WordExplainActivity.SentenceViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each lookup searches source for the id and casts the result to the field's type. The quoted
   * field name goes into the error that is raised when a view is missing.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.sentenceContent = finder.castView(finder.findRequiredView(source, R.id.sentence_content, "field 'sentenceContent'"), R.id.sentence_content, "field 'sentenceContent'");
    target.sentenceExplain = finder.castView(finder.findRequiredView(source, R.id.sentence_explain, "field 'sentenceExplain'"), R.id.sentence_explain, "field 'sentenceExplain'");
    target.wordVideoExplainRl = finder.castView(finder.findRequiredView(source, R.id.word_video_explain_rl, "field 'wordVideoExplainRl'"), R.id.word_video_explain_rl, "field 'wordVideoExplainRl'");
    target.wordSentenceVideoCount = finder.castView(finder.findRequiredView(source, R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'"), R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'");
  }

  @Override public void unbind(T target) {
    target.sentenceContent = null;
    target.sentenceExplain = null;
    target.wordVideoExplainRl = null;
    target.wordSentenceVideoCount = null;
  }
}
