/*
 * Table and column name constants for query questions: question text and material, an answer list
 * kept as one string, the right option, explanations as text, audio and video, media durations and
 * sizes, the question's number in the server list, and a collection status.
 */
package com.jalbevik.gsee.constants;

public class QueryQuestionTable {

    /**
     * Shares the column strings collectionStatus, audioDuration and videoDuration with
     * SearchSentenceTable, but each class declares its own constant, so changing the value in one
     * class leaves the other unchanged.
     */
    public static final String TABLE_NAME = "query_question_table";
    // 问题id
    public static final String COLUMN_QUESTION_ID = "questionId";
    // 秒数
    public static final String COLUMN_VIDEO_DURATION = "videoDuration";
    // 文件大小
    public static final String COLUMN_VIDEO_SIZE = "videoSize";
    // 文件时长
    public static final String COLUMN_AUDIO_DURATION = "audioDuration";
    // 问题题目
    public static final String COLUMN_CONTENT = "content";
    // 材料内容
    public static final String COLUMN_METERIAL_CONTENT = "meterialContent";
    // 答案列表
    public static final String COLUMN_ANSWER_JSONS_STR = "answerJsonsStr";
    public static final String COLUMN_WRITEIMG = "writeImg";// 手写答案base64图片

    // 正确答案
    public static final String COLUMN_RIGHT_OPTION = "rightOption";
    // 解析文本
    public static final String COLUMN_EXPLAIN_TEXT = "explainText";
    // 解析语音的url
    public static final String COLUMN_EXPLAIN_AUDIO_URL = "explainAudioUrl";
    // 问题语音类型
    public static final String COLUMN_QUESTION_AUDIO_TYPE = "questionAudioType";
    // 问题语音的url
    public static final String COLUMN_METERIAL_AUDIO_URL = "meterialAudioUrl";
    // 解析视频的url
    public static final String COLUMN_EXPLAIN_VIDEO_URL = "explainVideoUrl";

    // 查询题对应的服务器数据列表中的题号
    public static final String COLUMN_QUESTION_NUM = "questionNum";

    // 是否收集
    public static final String COLUMN_COLLECTION_STATUS = "collectionStatus";

}
