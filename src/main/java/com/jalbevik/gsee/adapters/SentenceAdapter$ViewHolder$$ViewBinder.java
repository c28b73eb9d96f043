package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RecordPlayButton;

/**
 * Binds the holder's three fields from the row layout by id.
 */
public class SentenceAdapter$ViewHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.SentenceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without one of these ids fails here, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.exam_sentence_txt, "field 'examSentenceTextView'");
        target.examSentenceTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.audio_btn, "field 'mRecordPlayButton'");
        target.mRecordPlayButton = (RecordPlayButton) view;
        view = finder.findRequiredView(source, R.id.fl_audio_btn, "field 'audioBtnLayout'");
        target.audioBtnLayout = (FrameLayout) view;
    }

    /**
     * Clears every bound field so the holder no longer refers to the row's views.
     */
    @Override public void unbind(T target) {
        target.examSentenceTextView = null;
        target.mRecordPlayButton = null;
        target.audioBtnLayout = null;
    }
}
