/*
 * Table and column name constants for the questions of a practice, including the user's chosen
 * option and a submit flag.
 */
package com.jalbevik.gsee.constants;

public class QuestionTable {

    public static final String TABLE_NAME = "question_table";

    public static final String COLUMN_QUESTIONID = "questionId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_AUDIO_URL = "audioUrl";
    public static final String COLUMN_ANSWERSTR = "answerStr";
    public static final String COLUMN_RIGHTOPT = "rightOpt";
    public static final String COLUMN_TEXTEXPLAIN = "textExplain";
    public static final String COLUMN_VIDEOEXPLAINURL = "videoExplainUrl";
    /**
     * The user's option sits in the same row as the right option in rightOpt, so one row holds
     * both.
     */
    public static final String COLUMN_USEROPT = "userOpt";
    /**
     * Same column string as PracticeTable.COLUMN_PRACTICEID.
     */
    public static final String COLUMN_PRACTICEID = "practiceId";

    // 外键
    public static final String COLUMN_GRANDFATHER_ID = "grandfather_id";

    public static final String COLUMN_IS_SUBMIT = "is_submit"; // 试卷是否成功提交，成功后，不可再编辑
}
