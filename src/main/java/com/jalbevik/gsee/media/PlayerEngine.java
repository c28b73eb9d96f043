/*
 * Playback contract of starting a url or list position, stopping and asking isPlaying;
 * PlayerEngineImpl fills PlayState from the player's states by constant name.
 */
package com.jalbevik.gsee.media;

/**
 * 播放引擎：按列表顺序播放，状态和进度通过 PlayerEngineListener 报告。
 */
public interface PlayerEngine {

    /**
     * 播完一首后接着播哪一首。
     */
    enum PlayOrder {
        NEXT
    }

    enum PlayState {
        PREPARING,
        PLAYING,
        PAUSE,
        STOPPED,
        COMPLETE,
        ERROR
    }

    void play(String url);

    void playList(int position);

    void stop();

    boolean isPlaying();
}
