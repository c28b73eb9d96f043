/*
 * Names the choose_course_guide_table table and its columns as string constants.
 */
package com.jalbevik.gsee.constants;

public class ChooseCourseGuideTable {
    public static final String TABLE_NAME = "choose_course_guide_table";//表名

    public static final String COLUMN_GUIDE_ID="guideId";//选课指导ID
    public static final String COLUMN_EXAM_LEVEL="examLevel";//考试类型
    public static final String COLUMN_CHARACTER_TEXT="characterText";//人物文本
    public static final String COLUMN_VIDEO_URL="videoUrl";//视频地址
    /**
     * The whole problem list lives in one text column, so it is stored as a single string rather
     * than as rows.
     */
    public static final String COLUMN_PROBLEM_LIST_JSON_STR="problemListJsonStr";//问题列表JSON
}
