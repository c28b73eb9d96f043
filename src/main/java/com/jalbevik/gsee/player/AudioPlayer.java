/*
 * Single shared player for audio and video that keeps one MediaPlayer and one address at a time
 * and pushes the state and millisecond progress to a PlaybackListener. Every fresh play goes
 * through start, which stops the old MediaPlayer, uses a downloaded local copy if one exists and
 * prepares asynchronously. onPrepared seeks, starts and begins a one-second progress loop on a
 * main-thread handler. Completion, errors and stop all go through releasePlayer, which cancels
 * that loop before it frees the MediaPlayer. The playlist and DisplayMode decide what start plays
 * after a track completes.
 */
package com.jalbevik.gsee.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.AudioStateUpdater;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.player.PlayerConstants.DisplayMode;
import com.jalbevik.gsee.player.PlayerConstants.PlayerState;
import com.jalbevik.gsee.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 全局的音频/视频播放器。同一时间只播一个地址，状态和进度通过 PlaybackListener 报告
 * （getInstance 的播放器报告给 AudioStateUpdater，由它写回数据库并发出 PlaybackEvent）。
 * 可以设置播放列表，播完一首后按 DisplayMode 接着播下一首或上一首。
 */
public class AudioPlayer {

    /**
     * Shared instance from getInstance, tied to the AppContext that was current when it was built.
     */
    private static AudioPlayer instance;

    /** 播放中每隔多久报告一次进度 */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Compared by identity in getInstance to detect a recreated application; it stays null for
     * players made with the public constructor.
     */
    private AppContext appContext;
    private PlaybackListener listener;
    /**
     * Bound to the main looper, so progress ticks run on the UI thread whatever thread created the
     * player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null whenever nothing is loaded. The MediaPlayer callbacks compare against this field, so
     * callbacks from a MediaPlayer that has already been replaced are ignored.
     */
    private MediaPlayer player;
    private String currentUrl;
    private PlayerState state = PlayerState.STOPPED;
    private DisplayMode displayMode = DisplayMode.NONE;
    private ArrayList<MediaModel> playList = new ArrayList<MediaModel>();
    /**
     * Index of currentUrl in playList, or -1 when the address is not in the list; completion
     * advances only when this is not -1.
     */
    private int currentIndex = -1;

    /**
     * Reports progress once a second while PLAYING and then reschedules itself. It stops on its
     * own once the state leaves PLAYING, and callers remove any pending post before they repost,
     * so only one loop runs.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PLAYING) {
                notifyState();
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(PlaybackListener listener) {
        this.listener = listener;
    }

    public static synchronized AudioPlayer getInstance() {
        // 应用重新创建后换一个播放器，状态报告到新的总线上
        if (instance == null || instance.appContext != AppContext.getInstance()) {
            // Releasing first frees the old MediaPlayer and sends its final STOPPED report to the
            // old listener before the reference is dropped.
            if (instance != null) {
                instance.release();
            }
            instance = new AudioPlayer(new AudioStateUpdater());
            instance.appContext = AppContext.getInstance();
        }
        return instance;
    }

    public void setPlayList(ArrayList<MediaModel> playList) {
        // Null becomes an empty list, so indexOf and playPosition never see null. A non-null list
        // is kept as passed, not copied.
        this.playList = playList != null ? playList : new ArrayList<MediaModel>();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Alias for setDisplayMode, called by PlayerManager.
     */
    public void setPlayMode(DisplayMode playMode) {
        setDisplayMode(playMode);
    }

    /**
     * 播放地址：正在播这个地址时暂停，已暂停时继续，否则从头播放。
     */
    public void play(String url) {
        if (url == null) {
            return;
        }
        // If the same address is still PREPARING, neither branch applies and the call is ignored.
        // After COMPLETE or ERROR the player is already null, so the address restarts from the
        // beginning.
        if (url.equals(currentUrl) && player != null) {
            if (state == PlayerState.PLAYING) {
                pause();
            } else if (state == PlayerState.PAUSE) {
                resume();
            }
            return;
        }
        // Looked up before start so that completion can continue from this index; -1 turns off
        // auto-advance.
        currentIndex = indexOf(url);
        start(url, null, 0);
    }

    public void playUrl(String url) {
        play(url);
    }

    /**
     * 播放列表中的第 position 首，规则同 play(String)。
     */
    public void playPosition(int position) {
        // Out-of-range positions are ignored, and so is every position on an empty list.
        if (position < 0 || position >= playList.size()) {
            return;
        }
        String url = playList.get(position).getmAudioUrl();
        play(url);
        // Set after play because play has already set currentIndex through indexOf, which finds
        // the first matching entry; this keeps the requested position when the list holds the same
        // address twice.
        currentIndex = position;
    }

    /**
     * 在 surfaceView 上从 position 毫秒处开始播放视频。
     */
    public void play(String url, SurfaceView surfaceView, int position) {
        if (url == null) {
            return;
        }
        // Unlike play(String), this always restarts, even when the address is already playing.
        currentIndex = indexOf(url);
        start(url, surfaceView, position);
    }

    /**
     * 正在播这个地址时暂停，已暂停时继续，否则在 surfaceView 上从头播放。
     */
    public void playOrPause(String url, SurfaceView surfaceView) {
        if (url != null && url.equals(currentUrl) && player != null) {
            if (state == PlayerState.PLAYING) {
                pause();
                return;
            } else if (state == PlayerState.PAUSE) {
                resume();
                return;
            } else if (state == PlayerState.PREPARING) {
                return;
            }
        }
        // Reached for a different address or when no player exists; play ignores a null url.
        play(url, surfaceView, 0);
    }

    public void pause() {
        if (player != null && state == PlayerState.PLAYING) {
            player.pause();
            state = PlayerState.PAUSE;
            handler.removeCallbacks(progressUpdater);
            notifyState();
        }
    }

    public void resume() {
        if (player != null && state == PlayerState.PAUSE) {
            player.start();
            state = PlayerState.PLAYING;
            notifyState();
            // Removing before posting keeps a single progress loop even if a tick was still
            // queued.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, PROGRESS_INTERVAL);
        }
    }

    public void stop() {
        if (player != null) {
            // Position and duration are read before releasePlayer because they come from the
            // MediaPlayer that is about to be freed.
            int position = getPosition();
            int duration = getDuration();
            releasePlayer();
            state = PlayerState.STOPPED;
            // The final report still carries currentUrl, so the listener learns which address
            // stopped.
            notifyState(position, duration);
        }
    }

    /**
     * 停止播放并释放播放器，播放列表保留。
     */
    public void release() {
        stop();
        // Cleared after stop so that the STOPPED report still names the address; notifyState drops
        // later reports until a new start sets it.
        currentUrl = null;
    }

    public void seekTo(int position) {
        // Seeking is allowed only once the player is prepared; during PREPARING the request is
        // dropped, not queued.
        if (player != null && (state == PlayerState.PLAYING || state == PlayerState.PAUSE)) {
            player.seekTo(position);
            notifyState();
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getState() {
        return state;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the first match only and compares with url.equals, so url must not be null, which
     * its callers check.
     */
    private int indexOf(String url) {
        for (int i = 0; i < playList.size(); i++) {
            if (url.equals(playList.get(i).getmAudioUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 换掉当前的播放，准备好后从 position 处开始。已下载到本地的文件直接播本地的。
     */
    private void start(final String url, SurfaceView surfaceView, final int position) {
        // Stopping here reports STOPPED for the old address before currentUrl moves to the new
        // one.
        if (player != null) {
            stop();
        }
        currentUrl = url;
        File localFile = AppUtils.getFileForUrl(url);
        // Example: if AppUtils maps the address to a file that exists, that path is played; if it
        // returns null or the file is absent, the address itself is streamed.
        String source = localFile != null && localFile.exists() ? localFile.getPath() : url;

        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before preparing so the callbacks below can tell this MediaPlayer apart from
        // any later one.
        player = mediaPlayer;
        state = PlayerState.PREPARING;
        // Position and duration are passed as 0 because a preparing MediaPlayer cannot report
        // them.
        notifyState(0, 0);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (surfaceView != null) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A newer start may have replaced this player while it was preparing, and its
                    // late callback is ignored.
                    if (mp != player) {
                        return;
                    }
                    // Seeking before start lets a resumed video continue at position instead of at
                    // 0.
                    if (position > 0) {
                        mp.seekTo(position);
                    }
                    mp.start();
                    state = PlayerState.PLAYING;
                    notifyState();
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, PROGRESS_INTERVAL);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != player) {
                        return;
                    }
                    onPlaybackComplete();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == player) {
                        onPlaybackError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.setDataSource(source);
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad source or a failed setDataSource ends in ERROR, with the player released.
            onPlaybackError();
        }
    }

    /**
     * 播完后按 DisplayMode 接着播列表里的下一首或上一首。
     */
    private void onPlaybackComplete() {
        // Duration is read before the player is freed and is then reported as both position and
        // duration, so the listener sees the track as fully played.
        int duration = getDuration();
        releasePlayer();
        state = PlayerState.COMPLETE;
        notifyState(duration, duration);
        // Example: with NEXT, currentIndex 2 and a list of 3, next is 3 and nothing follows. With
        // PREVIOUR and currentIndex 0, next is -1 and playback ends.
        int next = -1;
        if (displayMode == DisplayMode.NEXT) {
            next = currentIndex + 1;
        } else if (displayMode == DisplayMode.PREVIOUR) {
            next = currentIndex - 1;
        }
        // A currentIndex of -1 means the address was not in the list, so nothing follows even
        // though NEXT would give an in-range 0.
        if (currentIndex != -1 && next >= 0 && next < playList.size()) {
            currentIndex = next;
            start(playList.get(next).getmAudioUrl(), null, 0);
        }
    }

    private void onPlaybackError() {
        releasePlayer();
        state = PlayerState.ERROR;
        notifyState(0, 0);
    }

    private void releasePlayer() {
        // The progress loop is cancelled first so that it cannot read a freed player.
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            // Cleared before stop and release, so getPosition and getDuration return 0 during and
            // after teardown.
            player = null;
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 还没准备好的播放器不能 stop，直接释放
            }
            mediaPlayer.release();
        }
    }

    private int getPosition() {
        // Both getters return 0 while preparing, because a MediaPlayer cannot give a position or
        // duration before it is prepared.
        if (player == null || state == PlayerState.PREPARING) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    private int getDuration() {
        if (player == null || state == PlayerState.PREPARING) {
            return 0;
        }
        return player.getDuration();
    }

    private void notifyState() {
        notifyState(getPosition(), getDuration());
    }

    private void notifyState(int position, int duration) {
        // Reports are dropped when no url is set, for example after release or before the first
        // play.
        if (listener != null && currentUrl != null) {
            listener.onPlaybackChanged(state, currentUrl, position, duration);
        }
    }
}
