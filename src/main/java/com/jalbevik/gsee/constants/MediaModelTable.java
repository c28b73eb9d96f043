/*
 * Names media columns as string constants; unlike the other table classes here, it declares no
 * TABLE_NAME.
 */
package com.jalbevik.gsee.constants;

public class MediaModelTable {
    public static final String COLUMN_AUDIO_STATE = "_audio_state";
    public static final String COLUMN_VIDEO_STATE = "_video_state";
    /**
     * word_state and word_url lack the leading underscore that the other columns here carry.
     */
    public static final String COLUMN_WORD_STATE = "word_state";
    public static final String COLUMN_VIDEO_URL = "_video_url";
    public static final String COLUMN_WORD_URL = "word_url";
    public static final String COLUMN_AUDIO_URL = "_audio_url";
    public static final String COLUMN_TOTAL_TIME = "_total_time";
    public static final String COLUMN_CURRENT_POSITION = "_current_position";
}
