package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class WordExplainAdapter$SentenceViewHolder$$ViewBinder<T extends WordExplainAdapter.SentenceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sentenceContent = finder.castView((View) finder.findRequiredView(source, R.id.sentence_content, "field 'sentenceContent'"), R.id.sentence_content, "field 'sentenceContent'");
    target.sentenceExplain = finder.castView((View) finder.findRequiredView(source, R.id.sentence_explain, "field 'sentenceExplain'"), R.id.sentence_explain, "field 'sentenceExplain'");
    // The header binder looks up this same id too, but each lookup searches only its own row's
    // view, so the two holders get separate views.
    target.wordVideoExplainRl = finder.castView((View) finder.findRequiredView(source, R.id.word_video_explain_rl, "field 'wordVideoExplainRl'"), R.id.word_video_explain_rl, "field 'wordVideoExplainRl'");
    target.wordSentenceVideoCount = finder.castView((View) finder.findRequiredView(source, R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'"), R.id.word_sentence_video_count, "field 'wordSentenceVideoCount'");
  }

  @Override public void unbind(T target) {
    target.sentenceContent = null;
    target.sentenceExplain = null;
    target.wordVideoExplainRl = null;
    target.wordSentenceVideoCount = null;
  }
}
