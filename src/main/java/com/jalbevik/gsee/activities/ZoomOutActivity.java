/*
 * Plays a video from the intent's URL in a custom video view, with two blank layouts around it
 * that close the screen when tapped in portrait. Turning to landscape stretches the video to fill
 * the screen and makes the blank areas unclickable, and there the back key first returns to
 * portrait. A full wake lock is held from onResume to onPause. The activity listens on the shared
 * bus for playback progress between onCreate and onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.baidu.mobstat.StatService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.FlagHolder;
import com.jalbevik.gsee.event.ProgressEvent;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.ui.CustomeVideoView;
import com.jalbevik.gsee.utils.AppUtils;

public class ZoomOutActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    @Bind(R.id.videoView)
    CustomeVideoView videoView;
    @Bind(R.id.blank_layout1)
    LinearLayout blankLayout1;
    @Bind(R.id.blank_layout2)
    LinearLayout blankLayout2;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private String videoUrl;
    private String courseId;
    private String roomId;
    private int videoPosition;
    /**
     * Gates the back-key rotation in onKeyDown; it starts true.
     */
    private boolean autoRotateEnabled = true;

    private int videoDuration;
    private AudioPlayer audioPlayer;
    private Bus eventBus;

    /**
     * Builds a loader over every QueryQuestion row, with no projection, selection or sort order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(
                this,
                ContentProvider.createUri(QueryQuestion.class, null),
                null,
                null,
                null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Records the latest playback position and duration; events arrive only between register in
     * onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void getVideoTime(ProgressEvent event) {
        videoPosition = event.getPosition();
        videoDuration = event.getDuration();
    }

    /**
     * Either blank layout closes the screen; taps reach them only in portrait, where they are
     * clickable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blank_layout1:
            case R.id.blank_layout2:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.setOrientation(newConfig.orientation);
        com.talmevel.utils.LogUtil.i("方向" + newConfig.orientation);
        // The blank areas are clickable only in portrait, so taps in landscape do not finish the
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            blankLayout1.setClickable(true);
            blankLayout2.setClickable(true);
            // In portrait the video takes the full width and 220 dp of height, converted to pixels
            // for this screen, centred in the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(220.0F, this));
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(params);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            blankLayout1.setClickable(false);
            blankLayout2.setClickable(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
        }
    }

    /**
     * Binds the views and takes the shared audio player. It creates the wake lock without
     * acquiring it, registers on the bus and posts FlagHolder(false). It then passes the URL to
     * the video view and prepares its surface.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_out);
        ButterKnife.bind(this);
        videoView.setTitleVisibility(View.GONE);
        audioPlayer = AudioPlayer.getInstance();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while held; it is acquired in
        // onResume.
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");
        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
        // This class subscribes only to ProgressEvent, so the flag event is for other subscribers
        // on the shared bus.
        eventBus.post(new FlagHolder(false));
        videoUrl = getIntent().getStringExtra("url");
        courseId = getIntent().getStringExtra("courseId");
        roomId = getIntent().getStringExtra("roomId");
        videoView.setVideo(videoUrl, true);
        videoView.prepareSurface();
        blankLayout1.setOnClickListener(this);
        blankLayout2.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the bus registration from onCreate and releases the audio player taken from
        // getInstance there.
        super.onDestroy();
        eventBus.unregister(this);
        audioPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // result starts true, so the rotation path consumes the key without calling the
        // superclass.
        boolean result = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // In landscape with auto-rotate on, back only turns to portrait and consumes the
                // key. Otherwise back behaves normally.
                if (this.autoRotateEnabled && this.videoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                // not in landscape: fall through to the default key handling
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every onPause follows an onResume, so this release always matches the acquire made there
        // and the screen is no longer held on in the background.
        this.wakeLock.release();
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        // Both analytics agents get a pause here to pair with the resume calls in onResume.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on for as long as this screen is in front.
        this.wakeLock.acquire();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }
}
