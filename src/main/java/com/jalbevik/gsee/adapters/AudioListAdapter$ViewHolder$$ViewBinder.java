/*
 * Binds an AudioListAdapter.ViewHolder to its row: bind looks up the audio_item and tv_no views by
 * id in the source and casts them into audioItem and noTextView. unbind sets both fields back to
 * null so the holder drops its view references.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RecordPlayButton;

public class AudioListAdapter$ViewHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.AudioListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audio_item, "field 'audioItem'");
    target.audioItem = finder.castView(view, R.id.audio_item, "field 'audioItem'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'noTextView'");
    target.noTextView = finder.castView(view, R.id.tv_no, "field 'noTextView'");
  }

  @Override
  public void unbind(T target) {
    target.audioItem = null;
    target.noTextView = null;
  }
}
