package com.jalbevik.gsee.event;

import com.jalbevik.gsee.media.PlayerEngine.PlayState;

/**
 * Snapshot of one player engine callback, posted by GlobalPlayerEngineListener after the rows for
 * url are updated. All fields are fixed at construction.
 */
public class AudioStateEvent {

    private PlayState state;
    private String url;
    private int position;
    private int duration;

    public AudioStateEvent(PlayState state, String url, int position, int duration) {
        this.state = state;
        this.url = url;
        this.position = position;
        this.duration = duration;
    }

    public PlayState getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPosition() {
        return this.position;
    }

    public int getDuration() {
        return this.duration;
    }
}
