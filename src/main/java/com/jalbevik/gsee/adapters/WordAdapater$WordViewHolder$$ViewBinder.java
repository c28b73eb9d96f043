/*
 * Attaches the three text views of an inflated word row to a WordAdapater.WordViewHolder and
 * clears them again. bind runs through ButterKnife.bind in the holder constructor, and unbind
 * drops the stored view references.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class WordAdapater$WordViewHolder$$ViewBinder<T extends WordAdapater.WordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes the field name, so a missing id makes findRequiredView fail with a
    // message that names the field. The found view is cast and stored in the holder's
    // package-visible field.
    target.mNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mNameTextView'"), R.id.tv_name, "field 'mNameTextView'");
    target.mReciteStatusTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_recite_status, "field 'mReciteStatusTextView'"), R.id.tv_recite_status, "field 'mReciteStatusTextView'");
    target.mPositionTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_position, "field 'mPositionTextView'"), R.id.tv_position, "field 'mPositionTextView'");
  }

  @Override public void unbind(T target) {
    target.mNameTextView = null;
    target.mReciteStatusTextView = null;
    target.mPositionTextView = null;
  }
}
