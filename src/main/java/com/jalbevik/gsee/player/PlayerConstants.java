/*
 * Enums shared by the player: DisplayMode chooses what follows a finished track, PlayMode is
 * mapped onto DisplayMode by name, and PlayerState tracks playback.
 */
package com.jalbevik.gsee.player;

public class PlayerConstants {

    /**
     * 播完一首后接着播哪一首：NONE 不接着播，NEXT 播列表里的下一首，PREVIOUR 播上一首
     * （直播的列表是倒序的）。
     */
    public enum DisplayMode {
        NONE,
        NEXT,
        PREVIOUR
    }

    /**
     * PlayerManager 的播放方式，含义同 DisplayMode。
     */
    public enum PlayMode {
        NONE
    }

    public enum PlayerState {
        PREPARING,
        PLAYING,
        PAUSE,
        STOPPED,
        COMPLETE,
        ERROR
    }
}
