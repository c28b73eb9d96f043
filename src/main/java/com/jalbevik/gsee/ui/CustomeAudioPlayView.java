/*
 * Shows a compact audio control that plays its URL when tapped and mirrors the player's state with
 * a spinner and an animated bugle icon. init inflates the layout and routes a click anywhere on
 * the view to playAudio, which checks the URL's extension and the network before asking the
 * AudioPlayer from getInstance to play. While attached to a window the view is registered on the
 * application's Otto bus. getState redraws it only for PlaybackEvents whose URL equals the one
 * given to setUrl.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.NetworkUtils;

public class CustomeAudioPlayView extends FrameLayout {

    private TextView durationText;
    private ImageView bugleView;
    private ProgressBar loadingBar;
    private RelativeLayout playLayout;
    private View rootView;
    private Bus eventBus;
    private String url;
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * Set only by showPlaying, so it stays null until the first PLAYING event; showStopped checks
     * for that.
     */
    private AnimationDrawable bugleAnimation;
    private Context context;

    public CustomeAudioPlayView(Context context) {
        super(context);
        init(context);
    }

    public CustomeAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void showLoading() {
        loadingBar.setVisibility(VISIBLE);
        playLayout.setVisibility(GONE);
    }

    /**
     * Does nothing while url is null. Only URLs ending in .mp4 or .mp3 reach the player; any
     * other, such as an empty string, shows a toast and returns. Without a network a toast
     * replaces the play call. The display is changed later by getState, not here.
     */
    public void playAudio() {
        if (url != null) {
            if (!url.endsWith(".mp4") && !url.endsWith(".mp3")) {
                AppUtils.showToastText("音频暂未上传");
                return;
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                audioPlayer.play(url);
            } else {
                Toast.makeText(context, "当前没有网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void init(Context context) {
        this.context = context;
        rootView = inflate(context, R.layout.layout_custome_audio_play, this);
        durationText = (TextView) rootView.findViewById(R.id.tv_audio_duration);
        bugleView = (ImageView) rootView.findViewById(R.id.iv_bugle);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        playLayout = (RelativeLayout) rootView.findViewById(R.id.play_view);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
    }

    /**
     * The icon goes back to the static bugle image only while the animation is running, so a view
     * that never played keeps its layout image.
     */
    public void showStopped() {
        loadingBar.setVisibility(GONE);
        playLayout.setVisibility(VISIBLE);
        if (null != bugleAnimation) {
            if (bugleAnimation.isRunning()) {
                bugleAnimation.stop();
                bugleView.setImageResource(R.drawable.icon_bugle3);
            }
        }
    }

    public void showPlaying() {
        loadingBar.setVisibility(GONE);
        playLayout.setVisibility(VISIBLE);
        bugleView.setImageResource(R.drawable.audio_play_anim);
        // The drawable is read back after setImageResource because the animation object comes from
        // that resource; the cast requires audio_play_anim to be an animation drawable.
        bugleAnimation = (AnimationDrawable) bugleView.getDrawable();
        bugleAnimation.start();
    }

    /**
     * Events for other URLs are ignored, so several such views can share one player; PAUSE and
     * ERROR look the same as STOPPED.
     */
    @Subscribe
    public void getState(PlaybackEvent event) {
        if (event.getUrl().equals(this.url)) {
            PlayerConstants.PlayerState state = event.getState();
            switch (state) {
                case PREPARING:
                    showLoading();
                    break;
                case PLAYING:
                    showPlaying();
                    break;
                case STOPPED:
                    showStopped();
                    break;
                case PAUSE:
                    showStopped();
                    break;
                case ERROR:
                    showStopped();
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    public void setDuration(String duration) {
        this.durationText.setText(duration);
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
