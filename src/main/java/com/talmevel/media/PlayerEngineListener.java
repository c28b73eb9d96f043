/*
 * Callbacks a player fires for preparation, start, pause, stop, stream errors, completion, track
 * change, progress position and buffering percentage.
 */
package com.talmevel.media;

public interface PlayerEngineListener {

    void onTrackPrepareFinish(int duration);

    void onTrackStart(String url);

    void onTrackPause();

    void onTrackStop();

    void onTrackStreamError();

    void onTrackComplete();

    void onTrackChanged(String url);

    void onTrackProgress(int duration);

    void onTrackBuffering(int buffering);

}
