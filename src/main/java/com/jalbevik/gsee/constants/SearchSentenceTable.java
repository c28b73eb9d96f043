/*
 * Table and column name constants for searched sentences: content and translation, explanation,
 * question type, audio and video links, durations, video file size, exam title and collection
 * status.
 */
package com.jalbevik.gsee.constants;

public class SearchSentenceTable {

    public static final String TABLE_NAME = "search_sentence_table";

    public static final String COLUMN_SENTENCE_ID = "sentenceId";
    public static final String COLUMN_SENTENCE_CONTENT = "sentenceContent";
    public static final String COLUMN_SENTENCE_TRANS = "sentenceTrans";
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_EXPLAIN_TEXT = "explainText ";
    public static final String COLUMN_COLLECTION_STATUS = "collectionStatus";
    public static final String COLUMN_QUESTION_TYPE = "questionType";
    public static final String COLUMN_AUDIO_URL = "audioUrl";
    public static final String COLUMN_VIDEO_URL = "videoUrl";
    public static final String COLUMN_AUDIO_DURATION = "audioDuration";
    /**
     * Audio and video each get their own duration column, and both strings match the ones in
     * QueryQuestionTable.
     */
    public static final String COLUMN_VIDEO_DURATION = "videoDuration";
    public static final String COLUMN_EXAM_TITLE = "examTitle";
    // 视频文件大小
    public static final String COLUMN_VIDEO_FILE_SIZE = "videoFileSize";
}
