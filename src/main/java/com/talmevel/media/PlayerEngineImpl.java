/*
 * Plays one audio track at a time on a MediaPlayer subclass and reports its state to one
 * PlayerEngineListener. The source is either a single URL or a walk over rows of a chat-record
 * cursor. Every entry point builds a new player with prepareAsync when none exists or when the
 * last path segment differs. The prepared callback then re-enters play(url) to start the track,
 * and a call made while the same track is playing pauses it. List playback prefers a local copy of
 * each row's audio, otherwise streams it and starts a download. On completion it steps the cursor
 * forward (playList) or backward (playList2) and broadcasts the new row. setListener must come
 * before any play call, because onTrackChanged and onTrackStart are called without a null check.
 */
package com.talmevel.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;

import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.DownloadTask;

import java.io.File;
import java.io.IOException;

public class PlayerEngineImpl implements PlayerEngine {

    private Context mContext;

    /**
     * Null when nothing is loaded; cleanUp releases the player and nulls this, so the next play
     * call builds a fresh one.
     */
    public InternalMediaPlayer mCurrentMediaPlayer;

    /**
     * Window in milliseconds for counting repeated errors with code -1 (see the error listeners).
     */
    private static final long FAIL_TIME_FRAME = 1000;
    /**
     * Number of acceptable failures within FAIL_TIME_FRAME
     */
    private static final int ACCEPTABLE_FAIL_NUMBER = 2;

    /**
     * Set only when pause actually paused a playing track; cleared when play(String) or playList
     * starts a player.
     */
    private boolean isPause = false;

    private PlayerEngineListener mPlayerEngineListener;

    /**
     * Reports the playback position in milliseconds about once a second. It reschedules itself
     * only while a listener is set, so clearing the listener ends the chain at its next run.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mPlayerEngineListener != null) {
                if (mCurrentMediaPlayer != null) {
                    mPlayerEngineListener.onTrackProgress(mCurrentMediaPlayer
                            .getCurrentPosition());

                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Chat-record cursor for list playback; the list completion listeners move it to the
     * neighbouring row.
     */
    private Cursor mCursor;
    /**
     * Row the list track came from. Completion seeks back to it before stepping, so the step is
     * relative to the playing row even if the cursor was moved in between.
     */
    private int currentPosition = 0;

    /**
     * Pause media
     */
    @Override
    public void pause() {
        if (mCurrentMediaPlayer == null) {
            return;
        }
        // Checking preparing first avoids asking MediaPlayer.isPlaying before onPrepared; in any
        // other state this is a no-op with no callback.
        if (!mCurrentMediaPlayer.preparing && mCurrentMediaPlayer.isPlaying()) {
            isPause = true;
            mCurrentMediaPlayer.pause();
            if (mPlayerEngineListener != null) {
                mPlayerEngineListener.onTrackPause();
            }
        }
    }

    /**
     * Toggles playback of url: builds a player if needed, starts it when prepared and idle, and
     * pauses it when already playing. While the player is still preparing, it only reports
     * onTrackStart.
     */
    @Override
    public void play(String url) {
        if (url == null) {
            return;
        }
        // The last path segment identifies the track: "/sdcard/a/b.amr" gives "b.amr", and a
        // string with no slash stays whole because lastIndexOf returns -1 and -1 + 1 is 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        if (mCurrentMediaPlayer == null) {
            mCurrentMediaPlayer = build(url, false);
        }
        // A player built just above always matches, so this fires only for an existing player with
        // another name. A local path and a URL that end in the same name count as the same track.
        if (mCurrentMediaPlayer != null
                && !mCurrentMediaPlayer.fileName.equals(fileName)) {
            mPlayerEngineListener.onTrackChanged(mCurrentMediaPlayer.audioUrl);
            cleanUp();
            mCurrentMediaPlayer = build(url, false);
        }
        if (mCurrentMediaPlayer != null) {

            if (!mCurrentMediaPlayer.preparing) {

                if (!mCurrentMediaPlayer.isPlaying()) {
                    // Removing before posting keeps a single progress chain; the first report
                    // comes about 10 ms after start.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 10);
                    mCurrentMediaPlayer.start();
                    isPause = false;
                } else {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    // Already playing, so a repeated play call acts as pause.
                    pause();
                }
            } else {
                // Still preparing, so the track is only announced; onPrepared calls play(url)
                // again, which then starts it.
                mPlayerEngineListener.onTrackStart(mCurrentMediaPlayer.audioUrl);
            }
        }
    }


    /**
     * Same toggle as play(String), but the player built here broadcasts the given position through
     * context when it completes. Unlike play(String), it leaves isPause unchanged when starting.
     */
    public void play(Context context, String url, final int position) {
        mContext = context;
        if (url == null) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        if (mCurrentMediaPlayer == null) {
            mCurrentMediaPlayer = build(url, position);
        }
        if (mCurrentMediaPlayer != null
                && !mCurrentMediaPlayer.fileName.equals(fileName)) {
            mPlayerEngineListener.onTrackChanged(mCurrentMediaPlayer.audioUrl);
            cleanUp();
            mCurrentMediaPlayer = build(url, position);
        }
        if (mCurrentMediaPlayer != null) {

            if (!mCurrentMediaPlayer.preparing) {

                if (!mCurrentMediaPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 10);
                    mCurrentMediaPlayer.start();
                } else {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    pause();
                }
            } else {
                mPlayerEngineListener.onTrackStart(mCurrentMediaPlayer.audioUrl);
            }
        }
    }



    /**
     * Remote address of the current list row, recomputed by playList and playList2.
     */
    private String audioUrl;

    /**
     * Local path for audioUrl; when that file exists, it is played instead of streaming.
     */
    private String filePath;

    /**
     * Plays the record at the cursor's current row and, through build(url, true), continues row by
     * row. Example: called at row 2, completion seeks to 2, moves to 3, plays row 3 and broadcasts
     * its position. At the last row moveToNext fails, and playback simply stops.
     */
    public void playList(Context context, final Cursor cursor) {
        mContext = context;
        currentPosition = cursor.getPosition();
        mCursor = cursor;
        ChatRecord cr = new ChatRecord();
        cr.loadFromCursor(cursor);

        // The record's content is appended to the base value from Constants.url to form the remote
        // address.
        audioUrl = Constants.url("http://203.0.113.1/chatDirectory") + cr.getContent();
        // where DownloadTask keeps its copy of the audio
        filePath = AppUtils.getFileForUrl(audioUrl).getPath();
        File file = new File(filePath);
        String url;
        // A local copy is preferred; otherwise the remote address is streamed now while a new
        // thread runs DownloadTask on the same address.
        if (file.exists()) {
            url = filePath;
        } else {
            url = audioUrl;
            new Thread(new DownloadTask(audioUrl)).start();
        }
        if (url == null) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        if (mCurrentMediaPlayer == null) {
            mCurrentMediaPlayer = build(url, true);
        }
        if (mCurrentMediaPlayer != null
                && !mCurrentMediaPlayer.fileName.equals(fileName)) {
            mPlayerEngineListener.onTrackChanged(mCurrentMediaPlayer.audioUrl);
            cleanUp();
            mCurrentMediaPlayer = build(url, true);
        }
        if (mCurrentMediaPlayer != null) {

            if (!mCurrentMediaPlayer.preparing) {

                if (!mCurrentMediaPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 10);
                    mCurrentMediaPlayer.start();
                    isPause = false;
                } else {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    pause();
                }
            } else {
                mPlayerEngineListener.onTrackStart(mCurrentMediaPlayer.audioUrl);
            }
        }
    }


    @Override
    public void stop() {
        // Completion and fatal-error handlers also end here, so a finished track yields
        // onTrackComplete followed by onTrackStop.
        cleanUp();
        if (mPlayerEngineListener != null) {
            mPlayerEngineListener.onTrackStop();
        }
    }

    private void cleanUp() {
        if (mCurrentMediaPlayer != null) {
            // stop throws IllegalStateException in states where stopping is not allowed. It is
            // ignored so that release and nulling in finally always run.
            try {
                mCurrentMediaPlayer.stop();
            } catch (IllegalStateException e) {
            } finally {
                mCurrentMediaPlayer.release();
                mCurrentMediaPlayer = null;
            }
        }
    }


    /**
     * Time of the last failure
     */
    private long mLastFailTime = 0;
    /**
     * Fails within same time frame
     */
    private long mTimesFailed = 0;

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the engine, so progress reports run on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Creates a player for url, wires its callbacks and starts asynchronous preparation. Any
     * exception from setDataSource or prepareAsync is printed and null is returned, which callers
     * treat as nothing to play.
     */
    private InternalMediaPlayer build(String url, final int position) {

        final String path = url;

        try {

            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            final InternalMediaPlayer player = new InternalMediaPlayer();
            player.fileName = fileName;
            player.setDataSource(path);
            player.audioUrl = path;
            // After stopping, broadcasts the position given to play(Context, String, int).
            // mContext must have been set by that call.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackComplete();
                    }
                    stop();
                    Intent intent = new Intent("com.jalbevik.gsee.move");
                    intent.putExtra("position", position);
                    mContext.sendBroadcast(intent);
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing preparing first makes play(url) start the track instead of only
                    // announcing it; getDuration then gives milliseconds.
                    player.preparing = false;
                    play(url);
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackPrepareFinish(player.getDuration());
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackBuffering(percent);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    boolean error = false;

                    // MEDIA_ERROR_UNKNOWN ends playback at once. Returning true tells MediaPlayer
                    // the error was handled, while false lets it go on to call the completion
                    // listener.
                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {

                        if (mPlayerEngineListener != null) {
                            mPlayerEngineListener.onTrackStreamError();
                        }
                        stop();

                        error = true;

                    } else if (what == -1) {

                        // Code -1 is tolerated in bursts, with the window anchored at the first
                        // failure and the counters shared by every player. Example: failures at
                        // 5000, 5400 and 5800 ms give counts 1, 2 and 3; the third exceeds 2, so
                        // playback stops. A failure at 6100 instead starts a new window with count
                        // 1.
                        long failTime = System.currentTimeMillis();

                        if ((failTime - mLastFailTime) > FAIL_TIME_FRAME) {

                            mTimesFailed = 1;
                            mLastFailTime = failTime;

                        } else {

                            mTimesFailed++;

                            if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
                                stop();
                                error = true;
                            }
                        }
                    }

                    return error;
                }
            });

            // Set before prepareAsync so the caller's play logic sees the player as preparing and
            // waits for onPrepared.
            player.preparing = true;
            player.prepareAsync();

            return player;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same construction as build(url, int) except on completion. With isPlayNext it steps mCursor
     * to the row after currentPosition, plays that row through playList and broadcasts the cursor
     * position. Without it (play(String)), nothing follows.
     */
    private InternalMediaPlayer build(String url, final boolean isPlayNext) {

        final String path = url;

        try {

            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            final InternalMediaPlayer player = new InternalMediaPlayer();
            player.fileName = fileName;
            player.setDataSource(path);
            player.audioUrl = path;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackComplete();
                    }
                    stop();
                    if (isPlayNext) {
                        // Seeking to currentPosition first makes the step relative to the finished
                        // row; playList then stores the new row as currentPosition.
                        mCursor.moveToPosition(currentPosition);
                        boolean isNext = mCursor.moveToNext();
                        if (isNext) {
                            playList(mContext, mCursor);
                            Intent intent = new Intent("com.jalbevik.gsee.move");
                            intent.putExtra("position", mCursor.getPosition());
                            mContext.sendBroadcast(intent);
                        }
                    }
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.preparing = false;
                    play(url);
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackPrepareFinish(player.getDuration());
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackBuffering(percent);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    boolean error = false;

                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {

                        if (mPlayerEngineListener != null) {
                            mPlayerEngineListener.onTrackStreamError();
                        }
                        stop();

                        error = true;

                    } else if (what == -1) {

                        long failTime = System.currentTimeMillis();

                        if ((failTime - mLastFailTime) > FAIL_TIME_FRAME) {

                            mTimesFailed = 1;
                            mLastFailTime = failTime;

                        } else {

                            mTimesFailed++;

                            if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
                                stop();
                                error = true;
                            }
                        }
                    }

                    return error;
                }
            });

            player.preparing = true;
            player.prepareAsync();

            return player;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * False while no player exists or it is still preparing, so MediaPlayer.isPlaying is never
     * queried before onPrepared.
     */
    @Override
    public boolean isPlaying() {
        return mCurrentMediaPlayer != null && !mCurrentMediaPlayer.preparing ? mCurrentMediaPlayer
                .isPlaying() : false;
    }

    @Override
    public void setListener(PlayerEngineListener playerEngineListener) {
        mPlayerEngineListener = playerEngineListener;
    }

    /**
     * Passed straight to MediaPlayer.seekTo, which takes milliseconds; ignored when no player
     * exists.
     */
    @Override
    public void seekTo(int duration) {
        if (mCurrentMediaPlayer != null) {
            mCurrentMediaPlayer.seekTo(duration);
        }
    }

    /**
     * Returns what was given to setDataSource: a local file path when a copy existed, else the
     * remote address; null when nothing is loaded.
     */
    public String getUrl() {
        return mCurrentMediaPlayer != null ? mCurrentMediaPlayer.audioUrl : null;
    }

    /**
     * MediaPlayer that also holds its last path segment, its data source, and whether prepareAsync
     * is still running; the outer class reads these private fields directly.
     */
    private class InternalMediaPlayer extends MediaPlayer {

        private String fileName;
        private String audioUrl;

        private boolean preparing = false;

    }

    /**
     * Mirror of playList that builds with buildReverse, so each completed track continues with the
     * previous cursor row. At the first row moveToPrevious fails, and playback ends. Starting here
     * leaves isPause unchanged.
     */
    public void playList2(Context context, final Cursor cursor) {
        mContext = context;
        currentPosition = cursor.getPosition();
        mCursor = cursor;
        ChatRecord cr = new ChatRecord();
        cr.loadFromCursor(cursor);

        audioUrl = Constants.url("http://203.0.113.1/chatDirectory") + cr.getContent();
        // where DownloadTask keeps its copy of the audio
        filePath = AppUtils.getFileForUrl(audioUrl).getPath();
        File file = new File(filePath);
        String url;
        if (file.exists()) {
            url = filePath;
        } else {
            url = audioUrl;
            new Thread(new DownloadTask(audioUrl)).start();
        }
        if (url == null) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        if (mCurrentMediaPlayer == null) {
            mCurrentMediaPlayer = buildReverse(url, true);
        }
        if (mCurrentMediaPlayer != null
                && !mCurrentMediaPlayer.fileName.equals(fileName)) {
            mPlayerEngineListener.onTrackChanged(mCurrentMediaPlayer.audioUrl);
            cleanUp();
            mCurrentMediaPlayer = buildReverse(url, true);
        }
        if (mCurrentMediaPlayer != null) {

            if (!mCurrentMediaPlayer.preparing) {

                if (!mCurrentMediaPlayer.isPlaying()) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 10);
                    mCurrentMediaPlayer.start();
                } else {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    pause();
                }
            } else {
                mPlayerEngineListener.onTrackStart(mCurrentMediaPlayer.audioUrl);
            }
        }
    }

    /**
     * Resumes the current player directly, without the toggle logic, progress task or isPause
     * changes of play; it does nothing when no player exists.
     */
    public void start() {
        if (mCurrentMediaPlayer != null) {
            mCurrentMediaPlayer.start();
        }
    }

    /**
     * Same construction as build(url, boolean), with the cursor step reversed.
     */
    private InternalMediaPlayer buildReverse(String url, final boolean isPlayNext) {

        final String path = url;

        try {

            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            final InternalMediaPlayer player = new InternalMediaPlayer();
            player.fileName = fileName;
            player.setDataSource(path);
            player.audioUrl = path;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackComplete();
                    }
                    stop();
                    if (isPlayNext) {
                        // Step back from the finished row; playList2 plays it, and the cursor
                        // position is then broadcast.
                        mCursor.moveToPosition(currentPosition);
                        boolean hasPrevious = mCursor.moveToPrevious();
                        if (hasPrevious) {
                            playList2(mContext, mCursor);
                            Intent intent = new Intent("com.jalbevik.gsee.move");
                            intent.putExtra("position", mCursor.getPosition());
                            mContext.sendBroadcast(intent);
                        }
                    }
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.preparing = false;
                    play(url);
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackPrepareFinish(player.getDuration());
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mPlayerEngineListener != null) {
                        mPlayerEngineListener.onTrackBuffering(percent);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    boolean error = false;

                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {

                        if (mPlayerEngineListener != null) {
                            mPlayerEngineListener.onTrackStreamError();
                        }
                        stop();

                        error = true;

                    } else if (what == -1) {

                        long failTime = System.currentTimeMillis();

                        if ((failTime - mLastFailTime) > FAIL_TIME_FRAME) {

                            mTimesFailed = 1;
                            mLastFailTime = failTime;

                        } else {

                            mTimesFailed++;

                            if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
                                stop();
                                error = true;
                            }
                        }
                    }

                    return error;
                }
            });

            player.preparing = true;
            player.prepareAsync();

            return player;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Flag kept by pause and cleared by play(String) and playList.
     */
    public boolean isPause() {
        return isPause;
    }

    /**
     * The list's cursor changed; playing on to the next row now follows the new cursor.
     */
    public void swapCursor(Cursor cursor) {
        // currentPosition is kept, so the next completion seeks the new cursor to the old row
        // index before stepping.
        mCursor = cursor;
    }
}
