/*
 * Callback through which the player reports each state change and each progress tick.
 */
package com.jalbevik.gsee.player;

/**
 * 播放状态和进度的回调，position 和 duration 的单位是毫秒。
 */
public interface PlaybackListener {

    void onPlaybackChanged(PlayerConstants.PlayerState state, String url, int position, int duration);
}
