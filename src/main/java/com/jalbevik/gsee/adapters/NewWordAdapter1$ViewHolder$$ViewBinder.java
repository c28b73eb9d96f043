/*
 * Connects a NewWordAdapter1.ViewHolder to the views of one word row. bind looks up each id in
 * source through the finder, checks the view's type and stores it in the matching field. unbind
 * sets the same eight fields back to null. bind must run before the holder reads any field, and
 * after unbind every field stays null until bind runs again.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalbevik.gsee.R;

/**
 * Binds each row holder field by id. Every view is required, so a layout missing any of these ids
 * fails at inflation time and not later on use.
 */
public class NewWordAdapter1$ViewHolder$$ViewBinder<T extends NewWordAdapter1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_name, "field 'wordName'");
    // castView is generic, so its return type comes from the field. A view whose class does not
    // fit the field fails here with the quoted name, not later as a ClassCastException where the
    // field is used.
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
   * Clears all bound fields so the holder keeps no references to the row's views.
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
