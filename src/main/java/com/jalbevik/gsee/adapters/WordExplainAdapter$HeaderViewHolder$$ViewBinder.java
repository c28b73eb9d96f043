package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class WordExplainAdapter$HeaderViewHolder$$ViewBinder<T extends WordExplainAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the field name when an id is absent. A layout missing any of
    // these views therefore fails as soon as the holder is built, not later when the view is first
    // used.
    target.wordName = finder.castView((View) finder.findRequiredView(source, R.id.word_name, "field 'wordName'"), R.id.word_name, "field 'wordName'");
    target.wordCount = finder.castView((View) finder.findRequiredView(source, R.id.word_count, "field 'wordCount'"), R.id.word_count, "field 'wordCount'");
    target.wordSymbol = finder.castView((View) finder.findRequiredView(source, R.id.word_symbol, "field 'wordSymbol'"), R.id.word_symbol, "field 'wordSymbol'");
    target.wordPronounce = finder.castView((View) finder.findRequiredView(source, R.id.word_pronounce, "field 'wordPronounce'"), R.id.word_pronounce, "field 'wordPronounce'");
    target.wordMeaning = finder.castView((View) finder.findRequiredView(source, R.id.word_meaning, "field 'wordMeaning'"), R.id.word_meaning, "field 'wordMeaning'");
    target.wordArrange = finder.castView((View) finder.findRequiredView(source, R.id.word_arrange, "field 'wordArrange'"), R.id.word_arrange, "field 'wordArrange'");
    // The cast target follows the field type: RelativeLayout here and AudioButton for
    // wordPronounce. A view of another class at that id makes the cast fail.
    target.wordVideoExplainRl = finder.castView((View) finder.findRequiredView(source, R.id.word_video_explain_rl, "field 'wordVideoExplainRl'"), R.id.word_video_explain_rl, "field 'wordVideoExplainRl'");
    target.sampleSentence = finder.castView((View) finder.findRequiredView(source, R.id.sample_sentence, "field 'sampleSentence'"), R.id.sample_sentence, "field 'sampleSentence'");
  }

  @Override public void unbind(T target) {
    target.wordName = null;
    target.wordCount = null;
    target.wordSymbol = null;
    target.wordPronounce = null;
    target.wordMeaning = null;
    target.wordArrange = null;
    target.wordVideoExplainRl = null;
    target.sampleSentence = null;
  }
}
