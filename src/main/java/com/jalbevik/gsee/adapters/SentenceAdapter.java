/*
 * Binds rows of an example-sentence cursor to list items. Each row is loaded into a
 * WordSampleSentence, whose text fills the item and whose audio state picks the play button's
 * look; the button is shown only when the row has an audio URL. newView inflates the item and
 * attaches a ViewHolder as the view's tag, and bindView reads that tag back, so bindView works
 * only on views that newView produced. A click reports the row through StatisticsUtil, then plays
 * the local file if it exists, or else starts a background download and streams the URL at the
 * same time.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevel.media.PlayerEngineImpl;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.DownloadTask;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.ui.RecordPlayButton;
import com.jalbevik.gsee.utils.StatisticsUtil;

import java.io.File;

/**
 * 例句
 */
public class SentenceAdapter extends CursorAdapter {
    /**
     * One player taken from AppContext when the adapter is built and shared by every row's click
     * listener.
     */
    private PlayerEngineImpl mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();
    /**
     * Passed unchanged with each click to StatisticsUtil, together with the row position.
     */
    private String name;

    public SentenceAdapter(Context context, Cursor c, int flags, String name) {
        super(context, c, flags);
        this.name = name;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        WordSampleSentence vocSentence = new WordSampleSentence();
        vocSentence.loadFromCursor(cursor);
        final String audioUrl = vocSentence.getAudioUrl();
        final String filePath = vocSentence.getFilePath();
        // 1 shows the loading view, 2 shows the playing view, and any other value shows the
        // stopped view.
        int state = vocSentence.getAudioState();
        if (state == 1) {
            holder.mRecordPlayButton.setLoadingView();
        } else if (state == 2) {
            holder.mRecordPlayButton.setPlayingView();
        } else {
            holder.mRecordPlayButton.setStopView();
        }
        // Item views are recycled, so the layout is hidden first; otherwise a view reused from a
        // row with audio would keep showing its button.
        holder.audioBtnLayout.setVisibility(View.GONE);

        holder.examSentenceTextView.setText(vocSentence.getContent());

        if (!TextUtils.isEmpty(vocSentence.getAudioUrl())) {
            holder.audioBtnLayout.setVisibility(View.VISIBLE);
        }

        holder.mRecordPlayButton.setText(vocSentence.getDuration());
        holder.mRecordPlayButton.setBackground(R.drawable.audio_item_bg);
        // The cursor moves on to other rows after binding, so the position is captured now for the
        // click listener to use later.
        final int position = cursor.getPosition();
        holder.mRecordPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.playExampleSentence(mContext, name, position);
                File file = new File(filePath);
                if (file.exists()) {
                    mPlayerEngineImpl.play(filePath);
                } else {
                    // The download runs on its own thread while the player streams the same URL,
                    // so playback does not wait for the file to be saved.
                    new Thread(new DownloadTask(audioUrl)).start();
                    mPlayerEngineImpl.play(audioUrl);
                }
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_sentence_item, null);
        // The holder's constructor binds its fields and stores itself as the view's tag, which is
        // how bindView finds it.
        ViewHolder holder = new ViewHolder(view);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.exam_sentence_txt)
        TextView examSentenceTextView;
        @Bind(R.id.audio_btn)
        RecordPlayButton mRecordPlayButton;
        @Bind(R.id.fl_audio_btn)
        FrameLayout audioBtnLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
