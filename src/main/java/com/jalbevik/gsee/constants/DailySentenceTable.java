/*
 * Table name and fifteen column names for the daily sentence table, as string constants. Most
 * values are camelCase and a few are snake_case.
 */
package com.jalbevik.gsee.constants;

public class DailySentenceTable {
    public static final String TABLE_NAME = "daily_sentence_table";


    public static final String COLUMN_COMMENTTIMES = "commentTimes";
    public static final String COLUMN_CREATETIME = "createTime";
    public static final String COLUMN_CREATEUSER = "createUser";
    /**
     * The stored column name is "did", so SQL must use this value rather than the constant's name.
     */
    public static final String COLUMN_DAILYSENTENCEID = "did";
    public static final String COLUMN_FAVORTIMES = "favorTimes";
    public static final String COLUMN_TEACHERIMGURL = "teacherImgUrl";
    public static final String COLUMN_TEACHERNAME = "teacherName";
    public static final String COLUMN_USERFAVORSTR = "userFavorStr";
    public static final String COLUMN_WORDAUDIOURL = "wordAudioUrl";
    public static final String COLUMN_WORDCONTENT = "wordContent";
    public static final String COLUMN_WORDPERIODDATE = "wordPeriodDate";
    public static final String COLUMN_WORDPERIODDATESTR = "wordPeriodDateStr";
    public static final String COLUMN_WORDTITLE = "wordTitle";
    public static final String COLUMN_AUDIO_STATE ="audio_state";
    public static final String COLUMN_FILE_PATH ="file_path";
}
