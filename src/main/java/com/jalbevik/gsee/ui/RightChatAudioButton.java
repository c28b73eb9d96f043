/*
 * Renders a chat audio button from the right-chat layout, working as LeftChatAudioButton does
 * apart from layout and icons. A spinner, an animated icon or a still icon is shown according to
 * the MediaModel's audio state. A tap logs a statistics event and plays either the model's URL,
 * when no position is set, or list entry mPosition. The display is refreshed only by
 * setMediaModel.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.media.PlayerEngineImpl;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.utils.StatisticsUtil;

public class RightChatAudioButton extends FrameLayout {

    private PlayerEngineImpl mPlayerEngineImpl = PlayerEngineImpl.getInstance();

    /**
     * -1 means no list position, so a tap plays the MediaModel's URL; any other value, 0 included,
     * goes to playList.
     */
    private int mPosition = -1;

    private View view;

    private FrameLayout rootLayout;

    private ImageView mRecordPlay;

    private ProgressBar mLoading;

    private MediaModel mMediaModel;

    private AnimationDrawable mAnimationDrawable;
    public RightChatAudioButton(Context context) {
        super(context);
        initView(context);
    }

    public RightChatAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setMediaModel(MediaModel mediaModel) {
        mMediaModel = mediaModel;
        updateView();
    }

    public void setPoition(int position) {
        mPosition = position;
    }

    public void initView(final Context context) {
        // With this as root, inflate attaches the layout and returns the button itself, so view is
        // this and the click listener covers the whole button.
        view = inflate(context, R.layout.layout_right_chat_audio_btn, this);
        rootLayout = (FrameLayout) view.findViewById(R.id.root_layout);
        mRecordPlay = (ImageView) findViewById(R.id.iv_record_play);
        mLoading = (ProgressBar) findViewById(R.id.pb_loading);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.playExampleSentence(context, "", mPosition);
                // In this branch mMediaModel must already be set, since its URL is read on the
                // tap.
                if (mPosition == -1) {
                    mPlayerEngineImpl.play(mMediaModel.getmAudioUrl());
                } else {
                    mPlayerEngineImpl.playList(mPosition);
                }
            }
        });

    }

    public void setBackground(int resid) {
        rootLayout.setBackgroundResource(resid);
    }

    private void showStopView() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        mRecordPlay.setVisibility(View.VISIBLE);
        mRecordPlay.setImageResource(R.drawable.icon_right_chat3);
        mLoading.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mLoading.setVisibility(View.VISIBLE);
        mRecordPlay.setVisibility(View.GONE);
    }

    /**
     * The animation-list drawable is kept in mAnimationDrawable so a later showStopView can stop
     * it before swapping in the still icon.
     */
    private void showPlayingView() {
        mRecordPlay.setVisibility(View.VISIBLE);
        mRecordPlay.setImageResource(R.anim.right_record_chat);
        mAnimationDrawable = (AnimationDrawable) mRecordPlay.getDrawable();
        mAnimationDrawable.start();
        mLoading.setVisibility(View.GONE);
    }

    private void updateView() {
        switch (mMediaModel.getmAudioState()) {
            case 1:
                showLoadingView();
                break;
            case 2:
                showPlayingView();
                break;
            case 3:
                showStopView();
                break;
            case 4:
                showStopView();
                break;
            default:
                showStopView();
                break;
        }
    }

}
