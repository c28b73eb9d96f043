package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RecordPlayButton;

/**
 * Binds the fragment's three views and routes clicks on the audio button to play().
 */
public class AudioItemFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.AudioItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.duration_tv, "field 'duration'");
        target.duration = (TextView) view;
        // A layout without one of these ids fails here, with the quoted field and method names in
        // the message.
        view = finder.findRequiredView(source, R.id.audio_btn, "field 'playAudio' and method 'play'");
        target.playAudio = (RecordPlayButton) view;
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.play();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_record_time, "field 'recordTime'");
        target.recordTime = (TextView) view;
    }

    /**
     * Clears every bound field so the fragment no longer refers to its views.
     */
    @Override public void unbind(T target) {
        target.duration = null;
        target.playAudio = null;
        target.recordTime = null;
    }
}
