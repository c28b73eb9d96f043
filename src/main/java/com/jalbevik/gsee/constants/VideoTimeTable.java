/*
 * Table and column name constants that keep a video's address with its total time and current
 * time.
 */
package com.jalbevik.gsee.constants;

public class VideoTimeTable {

    public static final String TABLE_NAME = "video_time";


    // 视频地址
    public static final String COLUMN_VIDEO_URL = "video_url";
    //总时间
    public static final String COLUMN_TOTAL_TIME = "total_time";
    //当前时间
    public static final String COLUMN_CURRENT_TIME = "current_time";
}
