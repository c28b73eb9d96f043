/*
 * Contract for an audio player: play by URL, stop, pause, seek, report playing state and take one
 * listener.
 */
package com.talmevel.media;

public interface PlayerEngine {

    public void play(String url);

    public void stop();

    public void pause();

    public void seekTo(int duration);

    public boolean isPlaying();

    public void setListener(PlayerEngineListener playerEngineListener);

}
