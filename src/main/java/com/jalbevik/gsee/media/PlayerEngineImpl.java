/*
 * A process-wide singleton that adapts one AudioPlayer to PlayerEngine: each call passes straight
 * to the player, and the player's callbacks are turned into PlayState and sent to the listener
 * given at construction. getInstance builds a fresh engine, releasing the old player first,
 * whenever AppContext.getInstance() returns a different object from the one recorded. setTrackList
 * supplies the list that playList picks positions from.
 */
package com.jalbevik.gsee.media;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.interfaces.GlobalPlayerEngineListener;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlaybackListener;
import com.jalbevik.gsee.player.PlayerConstants;

import java.util.ArrayList;

/**
 * 聊天语音用的播放引擎，有自己的播放器和播放列表。
 * 状态报告给 GlobalPlayerEngineListener，由它写回各表并发出 AudioStateEvent。
 */
public class PlayerEngineImpl implements PlayerEngine {

    private static PlayerEngineImpl instance;

    private AppContext appContext;
    private AudioPlayer player;

    private PlayerEngineImpl(final PlayerEngineListener listener) {
        player = new AudioPlayer(new PlaybackListener() {
            @Override
            public void onPlaybackChanged(PlayerConstants.PlayerState state, String url, int position, int duration) {
                // The mapping goes by constant name, so every PlayerState name has to exist in
                // PlayState; one that is missing makes valueOf throw IllegalArgumentException
                // inside the callback.
                listener.onTrackStateOrProgressChanged(PlayState.valueOf(state.name()), url, position, duration);
            }
        });
    }

    public static synchronized PlayerEngineImpl getInstance() {
        // 应用重新创建后换一个引擎，状态报告到新的总线上
        if (instance == null || instance.appContext != AppContext.getInstance()) {
            if (instance != null) {
                instance.player.release();
            }
            instance = new PlayerEngineImpl(new GlobalPlayerEngineListener());
            // Recorded after construction so the next getInstance call can tell whether the
            // application object has changed.
            instance.appContext = AppContext.getInstance();
        }
        return instance;
    }

    public void setTrackList(ArrayList<MediaModel> trackList) {
        player.setPlayList(trackList);
    }

    public void setPlayOrder(PlayOrder playOrder) {
        // Also mapped by name, so DisplayMode needs a constant for each PlayOrder value, NEXT
        // included.
        player.setPlayMode(PlayerConstants.DisplayMode.valueOf(playOrder.name()));
    }

    /**
     * 正在播这个地址时暂停，已暂停时继续，否则从头播放。
     */
    @Override
    public void play(String url) {
        player.play(url);
    }

    /**
     * 播放列表中的第 position 首。
     */
    @Override
    public void playList(int position) {
        player.playPosition(position);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }
}
