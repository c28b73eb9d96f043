/*
 * Read-only snapshot of one player change: state, media URL, position and duration.
 * AudioStateUpdater builds it after its database writes and posts it on the bus.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.player.PlayerConstants.PlayerState;

public class PlaybackEvent {

    private PlayerState state;
    private String url;
    private int position;
    private int duration;

    public PlaybackEvent(PlayerState state, String url, int position, int duration) {
        this.state = state;
        this.url = url;
        this.position = position;
        this.duration = duration;
    }


    public int getPosition() {
        return this.position;
    }

    public int getDuration() {
        return this.duration;
    }

    public PlayerState getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

}
