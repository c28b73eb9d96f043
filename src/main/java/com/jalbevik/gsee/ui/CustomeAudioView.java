/*
 * Shows a full audio player row, with a play button, seek bar and elapsed and total times, that
 * drives the AudioPlayer from getInstance for one media URL. init binds the views and hooks the
 * button and the seek bar to this class; a tap calls play and a finished drag calls seekTo. While
 * attached to a window the view is registered on the application's Otto bus. updateView redraws it
 * from each PlaybackEvent, but only while the player's current URL equals the one given to
 * setMediaModel, and during playback it reposts position and duration as a ProgressEvent.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.event.ProgressEvent;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.talmevel.utils.LogUtil;

public class CustomeAudioView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View rootView;
    private Context context;
    /**
     * Null until setMediaModel runs; until then taps do nothing and every event resets the view to
     * zero.
     */
    private String mediaUrl;
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    @Bind(R.id.audioCurrentTime)
    TextView mAudioCurrentTime;

    @Bind(R.id.audioPlayBtn)
    ImageView mAudioPlayBtn;

    @Bind(R.id.audioSeekBar)
    SeekBar mAudioSeekBar;

    @Bind(R.id.audioTotalTime)
    TextView mAudioTotalTime;

    @Bind(R.id.listenLayout)
    LinearLayout mListenLayout;

    @Bind(R.id.subTitleTextView)
    TextView mSubTitleTextView;

    @Bind(R.id.loading)
    ProgressBar mLoadingView;

    private Bus eventBus;

    public CustomeAudioView(Context context) {
        super(context);
        init(context);
    }

    public CustomeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomeAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Takes milliseconds and formats them through a Date with the pattern mm:ss in UTC, so hours
     * are dropped. For example, 125000 and 3725000 both give "02:05".
     */
    private String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    private void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mAudioPlayBtn.setVisibility(GONE);
    }

    /**
     * ButterKnife.bind has to run before the listeners are set, because the annotated fields stay
     * null until then. The display mode is set on the player instance, not on this view.
     */
    private void init(Context context) {
        //设置音频播放模式
        audioPlayer.setDisplayMode(PlayerConstants.DisplayMode.NONE);
        rootView = inflate(context, R.layout.layout_custome_audio_view, this);
        ButterKnife.bind(this,rootView);
        this.context = context;
        mAudioPlayBtn.setOnClickListener(this);
        mAudioSeekBar.setOnSeekBarChangeListener(this);
    }

    private void showPauseButton() {
        mAudioPlayBtn.setImageResource(R.drawable.play_pause);
        mLoadingView.setVisibility(GONE);
        mAudioPlayBtn.setVisibility(VISIBLE);
    }

    private void showPlayButton() {
        mAudioPlayBtn.setImageResource(R.drawable.player_play);
        mAudioPlayBtn.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
    }

    private void setCurrentProgress(int progress) {
        mAudioSeekBar.setProgress(progress);
    }

    private void setCurrentTime(int time) {
        mAudioCurrentTime.setText(this.formatTime(time));
    }

    private void setMax(int max) {
        mAudioSeekBar.setMax(max);
    }

    private void setTotalTime(int time) {
        mAudioTotalTime.setText(this.formatTime(time));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
    }

    /**
     * Rejects URLs not ending in .mp4 or .mp3 with a toast, as CustomeAudioPlayView.playAudio
     * does, but makes no network check. The button image is changed later by updateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audioPlayBtn:
                if (this.mediaUrl != null) {
                    if (!mediaUrl.endsWith(".mp4") && !mediaUrl.endsWith(".mp3")) {
                        AppUtils.showToastText("音频暂未上传");
                        return;
                    }
                    audioPlayer.play(mediaUrl);
                }
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks once, when the drag ends. updateView sets the bar's max to the duration and its
     * progress to the position, so the progress is in the player's own units.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioPlayer.seekTo(seekBar.getProgress());
    }

    /**
     * mediaUrl must not be null, since trim is called on it. Trimming stops surrounding whitespace
     * from breaking the extension check or the equality test in updateView.
     */
    public void setMediaModel(String mediaUrl) {
        this.mediaUrl = mediaUrl.trim();

    }

    public void setmSubTitleTextView(String subTitle) {
        this.mSubTitleTextView.setText(subTitle);
    }

    /**
     * Compares with the player's current URL rather than the event's. A view whose URL is not
     * playing therefore shows a play button, an empty bar and 00:00 times. ERROR leaves the view
     * unchanged.
     */
    @Subscribe
    public void updateView(PlaybackEvent playbackEvent) {
        if (mediaUrl != null && mediaUrl.equals(audioPlayer.getCurrentUrl())) {
            switch (playbackEvent.getState()) {
                case PREPARING:
                    showLoading();
                    break;
                case PLAYING:
                    showPauseButton();

                    LogUtil.d("当前时间:" + playbackEvent.getPosition()
                            + "总的时间:" + playbackEvent.getDuration());
                    // Posted on the same bus this view listens on, once for each PLAYING event.
                    eventBus.post(new ProgressEvent(playbackEvent.getPosition(),playbackEvent.getDuration()));
                    // Max is set before progress so the position is not clamped by an older,
                    // smaller max. For example, 30000 of 125000 reads 00:30 and 02:05.
                    setMax(playbackEvent.getDuration());
                    setCurrentProgress(playbackEvent.getPosition());
                    setCurrentTime(playbackEvent.getPosition());
                    setTotalTime(playbackEvent.getDuration());
                    break;
                case STOPPED:
                    showPlayButton();
                    setMax(playbackEvent.getDuration());
                    setTotalTime(playbackEvent.getDuration());
                    setCurrentTime(playbackEvent.getPosition());
                    setCurrentProgress(playbackEvent.getPosition());
                    break;
                case PAUSE:
                    showPlayButton();
                    setMax(playbackEvent.getDuration());
                    setTotalTime(playbackEvent.getDuration());
                    setCurrentTime(playbackEvent.getPosition());
                    setCurrentProgress(playbackEvent.getPosition());
                    break;
                case ERROR:
                    break;
                default:
                    // Any other state resets the bar and both times to zero.
                    showPlayButton();
                    setMax(0);
                    setCurrentProgress(0);
                    setCurrentTime(0);
                    setTotalTime(0);
                    break;
            }
        } else {
            showPlayButton();
            setMax(0);
            setCurrentProgress(0);
            setCurrentTime(0);
            setTotalTime(0);
        }
    }

}
