/*
 * Fills each view field of a NewWordAdapter.ViewHolder from the row passed as source: the two word
 * text views, the SwipeLayout, its slide-out option panel with cancel and delete, the divider and
 * the clickable word area. unbind nulls those same fields so the holder stops referring to them.
 * bind is the path NewWordAdapter.ViewHolder's constructor reaches through ButterKnife.bind.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class NewWordAdapter$ViewHolder$$ViewBinder<T extends NewWordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a lookup by id followed by a cast to the field's declared type.
   * findRequiredView fails when the id is missing rather than leaving the field null, so the
   * item_new_word layout must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_name, "field 'wordName'");
    target.wordName = finder.castView(view, R.id.word_name, "field 'wordName'");
    view = finder.findRequiredView(source, R.id.word_content, "field 'wordContent'");
    target.wordContent = finder.castView(view, R.id.word_content, "field 'wordContent'");
    view = finder.findRequiredView(source, R.id.new_word_layout, "field 'newWordLayout'");
    target.newWordLayout = finder.castView(view, R.id.new_word_layout, "field 'newWordLayout'");
    view = finder.findRequiredView(source, R.id.slide_option, "field 'slideOption'");
    target.slideOption = finder.castView(view, R.id.slide_option, "field 'slideOption'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomDivider = finder.castView(view, R.id.bottom_divider, "field 'bottomDivider'");
    view = finder.findRequiredView(source, R.id.word_layout, "field 'wordLayout'");
    target.wordLayout = finder.castView(view, R.id.word_layout, "field 'wordLayout'");
  }

  /**
   * Clears exactly the eight fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.wordName = null;
    target.wordContent = null;
    target.newWordLayout = null;
    target.slideOption = null;
    target.cancel = null;
    target.delete = null;
    target.bottomDivider = null;
    target.wordLayout = null;
  }
}
