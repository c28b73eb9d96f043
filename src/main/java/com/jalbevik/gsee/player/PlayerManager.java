/*
 * Lazily created singleton that forwards each call to AudioPlayer.getInstance(), so it always
 * works on whichever shared player is current.
 */
package com.jalbevik.gsee.player;

/**
 * 课程页用的播放入口，播放交给全局的 AudioPlayer。
 */
public class PlayerManager {

    private static PlayerManager instance;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void setPlayMode(PlayerConstants.PlayMode playMode) {
        // The conversion goes by name, so every PlayMode constant needs a DisplayMode constant of
        // the same name, or valueOf throws IllegalArgumentException.
        AudioPlayer.getInstance().setPlayMode(PlayerConstants.DisplayMode.valueOf(playMode.name()));
    }

    public void play(String url) {
        AudioPlayer.getInstance().play(url);
    }

    public void pause() {
        AudioPlayer.getInstance().pause();
    }

    public boolean isPlaying() {
        return AudioPlayer.getInstance().isPlaying();
    }

    public void release() {
        AudioPlayer.getInstance().release();
    }
}
