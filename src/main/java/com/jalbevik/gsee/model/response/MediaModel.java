/*
 * Abstract base that gives each model extending it column fields for an audio URL and a video URL,
 * their playback states, the current position and the total time.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * 带音频/视频的本地数据基类。播放状态由播放监听按 _audio_url / _video_url 更新：
 * 1 准备中，2 播放中，3 暂停，4 停止或出错。
 */
public abstract class MediaModel extends Model {

    @Column(name = "_audio_url")
    private String mAudioUrl;

    @Column(name = "_video_url")
    private String mVideoUrl;

    /**
     * The states use the codes listed in the class comment. Only the audio state has a getter
     * here.
     */
    @Column(name = "_audio_state")
    private int mAudioState;

    @Column(name = "_video_state")
    private int mVideoState;

    /**
     * Position and total time are plain ints, with no accessor in this class.
     */
    @Column(name = "_current_position")
    private int mCurrentPosition;

    @Column(name = "_total_time")
    private int mTotalTime;

    public String getmAudioUrl() {
        return mAudioUrl;
    }

    public void setmAudioUrl(String mAudioUrl) {
        this.mAudioUrl = mAudioUrl;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public int getmAudioState() {
        return mAudioState;
    }
}
