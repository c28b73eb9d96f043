/*
 * Table and column name constants for word sample sentences: content and translation, audio and
 * video links, a duration, a local file path, a task id and audio state, the word's vocabulary id,
 * and audio and video sizes.
 */
package com.jalbevik.gsee.constants;

public class WordSampleSentenceTable {

    /**
     * The id column string vocid is the same as WordTable.COLUMN_ID.
     */
    public static final String TABLE_NAME = "vocsentence_table";
    // id
    public static final String COLUMN_ID = "vocid";
    // 名称
    public static final String COLUMN_CONTENT = "content";
    // 音频url
    public static final String COLUMN_AUDIOURL = "audio_url";

    public static final String COLUMN_VIDEO_URL = "video_url";

    public static final String COLUMN_CONTENTTRANS = "contentTrans";
    public static final String COLUMN_CREATETIME = "createTime";
    // long seconds
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_TASKID = "task_id";
    public static final String COLUMN_AUDIO_STATE = "audio_state";
    // 词汇id
    public static final String COLUMN_VOCABULARYID = "vocabularyId";
    // 句子音频文件大小, 视频时间
    public static final String COLUMN_SENTENCE_AUDIO_SIZE = "sentence_audio_size";
    // 句子视频文件大小，视频时间
    public static final String COLUMN_SENTENCE_VIDEO_SIZE = "sentence_video_size";
}
