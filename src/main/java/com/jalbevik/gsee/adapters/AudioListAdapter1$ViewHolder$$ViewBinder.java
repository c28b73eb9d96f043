/*
 * Binds an audio row holder's duration text, play button and record time text by required id and
 * clears all three on unbind. The play button must be the custom RecordPlayButton, because the
 * cast is direct.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AudioListAdapter1$ViewHolder$$ViewBinder<T extends AudioListAdapter1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.duration_tv, "field 'duration'");
    target.duration = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.audio_btn, "field 'playAudio'");
    target.playAudio = (com.jalbevik.gsee.ui.RecordPlayButton) view;
    // tv_record_time and duration_tv are separate TextViews, both required in the row layout.
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'recordTime'");
    target.recordTime = (android.widget.TextView) view;
  }

  @Override public void unbind(T target) {
    target.duration = null;
    target.playAudio = null;
    target.recordTime = null;
  }
}
