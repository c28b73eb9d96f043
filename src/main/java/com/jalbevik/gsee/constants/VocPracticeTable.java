/*
 * Table and column name constants for vocabulary practice items: the word and its soundmark, four
 * option columns, the right option and the user's answer, an audio link, a period id, a date, a
 * pid, and origin, show and type flags.
 */
package com.jalbevik.gsee.constants;

public class VocPracticeTable {

    public static final String TABLE_NAME = "voc_practice_table";

    public static final String COLUMN_VOCID = "vocId";
    /**
     * The field name and its string differ here: the column is userAnswer.
     */
    public static final String COLUMN_USEROPTION = "userAnswer";
    public static final String COLUMN_RIGHTOPTION = "rightOption";
    public static final String COLUMN_OPTION1 = "option1";
    public static final String COLUMN_OPTION2 = "option2";
    public static final String COLUMN_OPTION3 = "option3";
    public static final String COLUMN_OPTION4 = "option4";
    public static final String COLUMN_AUDIOURL = "audioUrl";
    public static final String COLUMN_PEROID_ID = "peroid_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_PID = "pid";
    public static final String COLUMN_VOCNAME = "vocName";
    public static final String COLUMN_SOUNDMARK = "soundmark";
    public static final String COLUMN_ISORIGIN = "isOrigin";
    public static final String COLUMN_ISSHOW = "isShow";
    public static final String COLUMN_TYPE = "type";
}
