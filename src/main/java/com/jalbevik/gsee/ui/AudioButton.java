/*
 * A speaker-icon image view that, when tapped, plays its url through the shared AudioPlayer
 * singleton. It listens on the app's Otto bus for playback events and animates only when the
 * event's url matches its own. Bus registration lasts from window attach to detach. The animation
 * start and stop calls are posted to the view, so playback events can drive them from any thread.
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
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.utils.AppUtils;

public class AudioButton extends ImageView {

  private AudioPlayer player;
  private String url;
  private AnimationDrawable animation;
  private Bus audioBus;

  public AudioButton(Context context) {
    super(context);
    player = AudioPlayer.getInstance();
    init(context);
  }

  public AudioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    player = AudioPlayer.getInstance();
    init(context);
  }

  public AudioButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    player = AudioPlayer.getInstance();
    init(context);
  }

  private void init(Context context) {
    // The player is a singleton, so each new button sets this display mode for every user of the
    // player.
    player.setDisplayMode(PlayerConstants.DisplayMode.NONE);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        play();
      }
    });



  }

  public void play() {
    // With no url set, a tap does nothing; a url not ending in .mp4 or .mp3 only shows a toast
    // saying the audio is not uploaded yet.
    if (url != null) {
      if (url.endsWith(".mp4") || url.endsWith(".mp3")) {
        player.play(url);
      }else {
        AppUtils.showToastText("音频暂未上传");
      }
    }

  }

  public void stopAnimation() {
    // post queues the change on the view's UI thread.
    post(new Runnable() {
      @Override
      public void run() {
        if (animation != null && animation.isRunning()) {
          animation.stop();
          // The static icon comes back only if an animation was actually running; otherwise the
          // current image is left as it is.
          setImageResource(R.drawable.icon_blue_bugle3);
        }
      }
    });
  }

  public void startAnimation() {
    post(new Runnable() {
      @Override
      public void run() {
        setImageResource(R.drawable.bugle_anim);
        // The cast relies on bugle_anim being an animation-list drawable.
        animation = (AnimationDrawable) getDrawable();
        animation.start();
      }
    });
  }

  @Subscribe public void getState(PlaybackEvent event) {
    // Events for other urls are ignored, so when several buttons are on screen only the one whose
    // url is playing animates.
    if (event.getUrl().equals(url)) {
      PlayerConstants.PlayerState state = event.getState();
      // PLAYING is the only state that starts the animation; every other listed state stops it.
      switch (state) {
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
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registering on attach and unregistering on detach keeps detached buttons from receiving bus
    // events.
    audioBus = AppContext.getInstance().getBus();
    audioBus.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    audioBus.unregister(this);
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
