/*
 * PlayerEngineImpl forwards each player state or progress update here, along with the track's url.
 */
package com.jalbevik.gsee.media;

/**
 * 播放状态和进度的回调，currentPosition 和 duration 的单位是毫秒。
 */
public interface PlayerEngineListener {

    void onTrackStateOrProgressChanged(PlayerEngine.PlayState state, String mTrackPath, int currentPosition, int duration);
}
