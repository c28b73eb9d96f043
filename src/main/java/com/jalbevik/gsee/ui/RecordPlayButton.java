/*
 * Shows a play control for one audio clip that starts playback on tap and shows its state as a
 * play icon, a pause icon or a spinner. setMediaModel supplies the clip and applies its state, and
 * the public set*View methods let callers force a look. A tap goes either to the clip's URL or to
 * a player position, depending on whether setPoition was called. Both paths go through the shared
 * AudioPlayer instance.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.event.NumberHolder;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.utils.EventTracker;

public class RecordPlayButton extends FrameLayout {

    private ImageView playIcon;
    private TextView timeView;
    private View contentView;
    private FrameLayout rootLayout;
    private ProgressBar loadingBar;

    private MediaModel mediaModel;

    /**
     * Both are fetched when the object is built, before the constructors call init.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    private com.squareup.otto.Bus bus = AppContext.getInstance().getBus();

    /**
     * -1 means no position was set, so a tap plays mediaModel's URL instead.
     */
    private int position = -1;

    private Context context;

    public RecordPlayButton(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public RecordPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void showPlay() {
        playIcon.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        playIcon.setImageResource(R.drawable.ic_record_play);
        loadingBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
    }

    private void showPause() {
        playIcon.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        playIcon.setImageResource(R.drawable.ic_record_pause);
        loadingBar.setVisibility(View.GONE);
    }


    private void updateState() {
        // mediaModel must be set. State 1 shows the spinner, 2 the pause icon, and every other
        // value, 3 and 4 included, the play icon.
        switch (mediaModel.getmAudioState()) {
            case 1:
                showLoading();
                break;
            case 2:
                showPause();
                break;
            case 3:
                showPlay();
                break;
            case 4:
                showPlay();
                break;
            default:
                showPlay();
                break;
        }
    }

    public void init(final Context context) {
        // With this view as parent, inflate attaches the layout and returns this view itself, so
        // contentView is the whole button and its click listener covers all of it.
        contentView = inflate(context, R.layout.layout_record_play_btn, this);
        rootLayout = (FrameLayout) contentView.findViewById(R.id.root_layout);
        timeView = (TextView) contentView.findViewById(R.id.tv_record_time);
        playIcon = (ImageView) findViewById(R.id.iv_record_play);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        loadingBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上传播放统计
                EventTracker.trackPlay(context);
                EventTracker.trackPlayLive(context);
                // The URL branch reads mediaModel, so setMediaModel must run before the first tap
                // when no position is set; the position branch also posts NumberHolder(1) on the
                // bus.
                if (position == -1) {
                    audioPlayer.playUrl(mediaModel.getmAudioUrl());
                } else {
                    audioPlayer.playPosition(position);
                    bus.post(new NumberHolder(1));
                }
            }
        });
    }

    /**
     * Paints the inner root layout, not this view; it overloads View.setBackground(Drawable) with
     * a resource id.
     */
    public void setBackground(int resId) {
        rootLayout.setBackgroundResource(resId);
    }

    public void setMediaModel(MediaModel model) {
        this.mediaModel = model;
        updateState();
    }

    public void setPoition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        timeView.setText(text);
    }

    public void setLoadingView() {
        showLoading();
    }

    public void setPlayingView() {
        showPause();
    }

    public void setStopView() {
        showPlay();
    }

}
