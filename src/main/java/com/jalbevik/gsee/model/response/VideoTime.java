/*
 * ActiveAndroid table row that stores how far a video has played: its address, total time and
 * current time, each mapped to a column named in VideoTimeTable. The row id lives in the _id
 * column, and saving and querying come from the inherited Model methods rather than from this
 * class.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalbevik.gsee.constants.VideoTimeTable;

/**
 * 视频播放进度
 */
@Table(name = VideoTimeTable.TABLE_NAME, id = "_id")
public class VideoTime extends Model {

    @Column(name = VideoTimeTable.COLUMN_VIDEO_URL)
    private String videoUrl;

    @Column(name = VideoTimeTable.COLUMN_TOTAL_TIME)
    private int totalTime;

    @Column(name = VideoTimeTable.COLUMN_CURRENT_TIME)
    private int currentTime;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}
