/*
 * Looks up five views of a collection row and stores each in the holder through castView, which
 * returns the view as the type the field declares. unbind nulls the same five fields, so the
 * holder no longer refers to the row's views.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalbevik.gsee.R;

/**
 * Binds each ViewHolder field to the view with the matching id. Each lookup is required, so a row
 * layout without one of these ids fails during bind.
 */
public class CollectionListAdapter1$ViewHolder$$ViewBinder<T extends CollectionListAdapter1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_item_content, "field 'collectionItemContent'");
    target.collectionItemContent = finder.castView(view, R.id.collection_item_content, "field 'collectionItemContent'");
    view = finder.findRequiredView(source, R.id.new_word_layout, "field 'newWordLayout'");
    target.newWordLayout = finder.castView(view, R.id.new_word_layout, "field 'newWordLayout'");
    view = finder.findRequiredView(source, R.id.slide_option, "field 'slideOption'");
    target.slideOption = finder.castView(view, R.id.slide_option, "field 'slideOption'");
    // cancel and delete are only stored. This binder attaches no click listeners, so any tap
    // handling for them has to be set on the fields after bind.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Fields are cleared in the order they were bound, and each field set in bind has a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.collectionItemContent = null;
    target.newWordLayout = null;
    target.slideOption = null;
    target.cancel = null;
    target.delete = null;
  }
}
