/*
 * Binds a CollectionListAdapter.ViewHolder to its row layout. bind looks up five required views by
 * id (the content text, the SwipeLayout, the slide-option panel, and the cancel and delete
 * buttons) and casts each into the matching holder field. Each lookup passes its field name, so a
 * missing view is reported against that field. unbind nulls all five fields so the holder drops
 * its view references.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalbevik.gsee.R;

public class CollectionListAdapter$ViewHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.CollectionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collection_item_content, "field 'collectionItemContent'");
    target.collectionItemContent = finder.castView(view, R.id.collection_item_content, "field 'collectionItemContent'");
    view = finder.findRequiredView(source, R.id.new_word_layout, "field 'newWordLayout'");
    target.newWordLayout = finder.castView(view, R.id.new_word_layout, "field 'newWordLayout'");
    view = finder.findRequiredView(source, R.id.slide_option, "field 'slideOption'");
    target.slideOption = finder.castView(view, R.id.slide_option, "field 'slideOption'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind(T target) {
    target.collectionItemContent = null;
    target.newWordLayout = null;
    target.slideOption = null;
    target.cancel = null;
    target.delete = null;
  }
}
