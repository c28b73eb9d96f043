/*
 * Plays an audio URL through the shared player when clicked, and animates its icon while that URL
 * plays. A click calls play, which hands mp3 and mp4 URLs to the player. Playback events come back
 * over the app event bus, which the view joins only while attached to a window. getState then
 * starts or stops the frame animation for events whose URL matches this view's.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.player.PlayerManager;
import com.jalbevik.gsee.utils.DownloadUtils;

public class AudioButton1 extends ImageView {

    private Context context;
    private String url;

    /**
     * All playback goes through this player, but the view learns of state changes only from bus
     * events.
     */
    private PlayerManager player = PlayerManager.getInstance();
    private AnimationDrawable animation;
    private Bus eventBus;

    public AudioButton1(Context context) {
        super(context);
        setup(context);
    }

    public AudioButton1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AudioButton1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        player.setPlayMode(PlayerConstants.PlayMode.NONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    //点击播放音频
    public void play() {
        // With no URL set, a click does nothing.
        if(null == url) {
            return;
        }
        // Only URLs ending in .mp4 or .mp3 are played; any other URL shows a message instead.
        if(url.endsWith(".mp4") || url.endsWith(".mp3")){
            player.play(url);
        } else {
            DownloadUtils.showMessage("音频暂未上传");
        }
    }

    public void stopAnimation() {
        // The static icon is restored only when an animation was running, so repeated stop events
        // leave the image alone.
        if (null != animation && animation.isRunning()) {
            animation.stop();
            this.setImageResource(R.drawable.icon_white_bugle3);
        }
    }

    public void startAnimation() {
        this.setImageResource(R.drawable.audio_btn1_anim);
        // The drawable just set is the animation resource, which makes this cast hold; each start
        // replaces the saved animation.
        animation = (AnimationDrawable) getDrawable();
        animation.start();
    }

    @Subscribe
    public void getState(PlaybackEvent event){
        // Other URLs are ignored, so many buttons can share the bus and only the matching one
        // reacts.
        if (event.getUrl().equals(url)){
            PlayerConstants.PlayerState state = event.getState();
            // PLAYING starts the animation; PREPARING, STOPPED, PAUSE and ERROR stop it.
            switch (state){
                case PREPARING:
                    stopAnimation();
                    break;
                case PLAYING:
                    startAnimation();
                    break;
                case STOPPED:
                    stopAnimation();
                    break;
                case PAUSE:
                    stopAnimation();
                    break;
                case ERROR:
                    stopAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = AppContext.getInstance().getEventBus();
        // Registering here and unregistering on detach limits event delivery to while the view is
        // attached.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    /**
     * The URL is both what a click plays and the key matched against playback events.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
