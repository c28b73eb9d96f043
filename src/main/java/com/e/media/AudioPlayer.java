/*
 * Plays chat audio records read from a cursor, using one MediaPlayer subclass instance at a time.
 * play stores the cursor and prepares a player asynchronously, streaming the URL while a
 * background download runs when no local file exists. The prepared callback calls playUrl, which
 * starts playback and a Handler runnable that reports progress once a second. Calling play again
 * for the same file toggles between pause and play, while a different file name releases the old
 * player first. When a track completes, the next cursor row is played and its position is
 * broadcast.
 */
package com.e.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;

import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.utils.FileDownloader;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {

    /**
     * Adds to MediaPlayer the state the controller checks: whether async preparation is still
     * pending, the file name compared on each play call, and the full source reported to the
     * listener.
     */
    private class TrackPlayer extends MediaPlayer {
        private boolean preparing = false;
        private String fileName;
        private String source;
    }

    private String localPath;
    private String url;
    private AudioPlayerListener listener;
    private boolean paused = false;
    private Context context;
    private Cursor cursor;

    /**
     * Keeps reposting itself every 1000 ms as long as a listener is set, even while no player
     * exists; it is removed before each start or pause so only one copy is queued.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                if (player != null)
                    listener.onProgress(player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    private int cursorPosition = 0;
    private long lastErrorTime = 0;
    private long errorCount = 0;
    public TrackPlayer player;
    private final Handler handler = new Handler();

    /**
     * The finally block runs even when stop throws on a player in the wrong state, so the player
     * is always released and cleared.
     */
    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                return;
            } finally {
                player.release();
                player = null;
            }
        }
    }

    /**
     * Returns null when setting the data source or starting preparation throws; callers check for
     * null before using the result.
     */
    private TrackPlayer preparePlayer(final String path, final boolean autoAdvance) {
        final TrackPlayer player = new TrackPlayer();
        // Keeps the text after the last slash, so "a/b/c.amr" gives "c.amr" and a path without a
        // slash is kept whole.
        player.fileName = path.substring(path.lastIndexOf("/") + 1);
        try {
            player.setDataSource(path);
            player.source = path;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) listener.onCompletion();
                    // Releases this player before advancing, so the play call below finds no
                    // player and prepares a fresh one.
                    AudioPlayer.this.stop();
                    if (autoAdvance) {
                        // Returns to the row that was playing, since the cursor may have been
                        // moved since play was called.
                        cursor.moveToPosition(cursorPosition);
                        if (cursor.moveToNext()) {
                            play(context, cursor);
                            Intent intent = new Intent("com.jalbevik.gsee.move");
                            intent.putExtra("position", cursor.getPosition());
                            context.sendBroadcast(intent);
                        }
                    }
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.preparing = false;

                    // The field player is this same instance with a matching file name and no
                    // longer preparing, so playUrl starts playback rather than replacing it.
                    playUrl(path);

                    if (listener != null) {
                        listener.onDurationReady(player.getDuration());
                    }
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) listener.onBuffering(percent);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled; returning false lets MediaPlayer
                    // go on to call the completion listener.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            if (listener != null) listener.onError();
                            AudioPlayer.this.stop();
                            return true;
                        case -1:
                            // Stop after more than two errors within one second
                            long now = System.currentTimeMillis();
                            // Counts errors in a window opened by the first one: errors at 0, 300
                            // and 600 ms give counts 1, 2 and 3, and the third stops playback.
                            if (now - lastErrorTime > 1000) {
                                errorCount = 1;
                                lastErrorTime = now;
                            } else {
                                errorCount += 1;

                                if (errorCount > 2) {
                                    AudioPlayer.this.stop();
                                    return true;
                                }
                            }

                            break;
                    }

                    return false;
                }
            });
            // Must be true before prepareAsync so that play, pause and isPlaying leave the player
            // alone until onPrepared clears it.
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

    public void pause() {
        if (player != null) {
            // Does nothing while preparing or already stopped, so the paused flag and onPaused
            // mean a real pause happened.
            if (!player.preparing && player.isPlaying()) {
                paused = true;
                player.pause();
                if (listener != null) listener.onPaused();
            }
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /**
     * The listener must already be set, since the switch and start callbacks below are called
     * without a null check.
     */
    public void play(Context context, Cursor cursor) {
        this.context = context;

        cursorPosition = cursor.getPosition();
        this.cursor = cursor;
        ChatRecord record = new ChatRecord();
        record.loadFromCursor(cursor);
        url = Constants.url("http://files.example/chatDirectory") + record.getContent();

        String path = null;
        // Uses the local file when it exists; otherwise it starts a download thread and streams
        // the same URL in the meantime.
        if (localPath != null && new File(localPath).exists()) path = localPath;
        else {
            FileDownloader downloader = new FileDownloader(url);
            Thread thread = new Thread(downloader);
            thread.start();
            path = url;
        }
        if (path != null) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            if (player == null) player = preparePlayer(path, true);
            if (player != null) {
                // A different file name means a new track: the listener gets the old source, then
                // the old player is released and replaced.
                if (!player.fileName.equals(fileName)) {
                    listener.onTrackSwitched(player.source);
                    releasePlayer();
                    player = preparePlayer(path, true);
                }
            }
            if (player != null) {
                // A prepared player toggles, so a second play on a playing track pauses it and a
                // third resumes it.
                if (!player.preparing) {
                    if (!player.isPlaying()) {
                        handler.removeCallbacks(progressUpdater);
                        handler.postDelayed(progressUpdater, 10);
                        player.start();
                        paused = false;
                    } else {
                        handler.removeCallbacks(progressUpdater);
                        pause();
                    }
                } else {
                    // During preparation only onStart is reported; playback begins later from
                    // onPrepared.
                    listener.onStart(player.source);
                }
            }
        }
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Same flow as play without the cursor, and the players it prepares do not advance to the next
     * row when they finish.
     */
    public void playUrl(String url) {
        String path = url;
        if (path != null) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            if (player == null) player = preparePlayer(path, false);
            if (player != null) {
                if (!player.fileName.equals(fileName)) {
                    listener.onTrackSwitched(player.source);
                    releasePlayer();
                    player = preparePlayer(path, false);
                }
            }
            if (player != null) {
                if (!player.preparing) {
                    if (!player.isPlaying()) {
                        handler.removeCallbacks(progressUpdater);
                        handler.postDelayed(progressUpdater, 10);
                        player.start();
                        paused = false;
                    } else {
                        handler.removeCallbacks(progressUpdater);
                        pause();
                    }
                } else {
                    listener.onStart(player.source);
                }
            }
        }
    }

    public void stop() {
        // Also reached from completion and error handling, so onStopped fires when a track ends.
        releasePlayer();
        if (listener != null) listener.onStopped();
    }

    public boolean isPlaying() {
        // Reports false during preparation without asking MediaPlayer.
        if (player != null && !player.preparing) {
            return player.isPlaying();
        }

        return false;
    }

    public boolean isPaused() {
        return paused;
    }
}
