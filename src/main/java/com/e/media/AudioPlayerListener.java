package com.e.media;

/**
 * Times are in milliseconds. Track arguments are the player's source path or URL.
 */
public interface AudioPlayerListener {
    void onDurationReady(int duration);

    void onTrackSwitched(String track);

    void onCompletion();

    void onProgress(int time);

    void onBuffering(int percentage);

    void onError();

    void onPaused();

    void onStart(String track);

    void onStopped();
}
