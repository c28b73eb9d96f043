/*
 * Table and column name constants for practice items: content, audio link, local file path,
 * download id and state, position, and two second counts.
 */
package com.jalbevik.gsee.constants;

public class PracticeTable {

    public static final String TABLE_NAME = "practice_table";
    public static final String COLUMN_PRACTICEID = "practiceId";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_AUDIOURL = "audioUrl";
    public static final String COLUMN_FILE_PATH = "filePath";

    public static final String COLUMN_EXCISEID = "exciseid";
    public static final String COLUMN_NAME = "name";
    /**
     * The column string grandfather_id is the same one QuestionTable uses.
     */
    public static final String COLUMN_GRANDFATHER_ID = "grandfather_id";

    public static final String COLUMN_POSITION = "position";

    /**
     * Total seconds and the seconds value below it are kept as separate columns.
     */
    public static final String COLUMN_TOTALSECONDS = "totalSeconds";
    public static final String COLUMN_SECONDS = "seconds";

    public static final String COLUMN_DOWNLOADID = "downloadId";

    public static final String COLUMN_AUDIO_STATE = "audioState";
}
