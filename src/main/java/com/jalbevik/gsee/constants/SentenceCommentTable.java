/*
 * Table and column name constants for sentence comments: author id, name and image, content, favor
 * count and the user's favor string, parent comment id and name, floor, day word id, creation
 * time, and an audio clip with its duration, file path and state.
 */
package com.jalbevik.gsee.constants;

public class SentenceCommentTable {

    public static final String TABLE_NAME = "sentence_comment_table";

    public static final String COLUMN_COMMENTID = "commentid";
    public static final String COLUMN_CREATUSER = "createuser";
    public static final String COLUMN_CREATETIME = "createtime";
    /** 0 = current comments, 1 = sub comments */
    public static final String COLUMN_COMMENTTYPE = "commenttype";

    public static final String COLUMN_CREATEUSERNAME = "createusername";
    public static final String COLUMN_CREATEUSERIMGURL = "createuserimgurl";
    public static final String COLUMN_COMMENTCONTENT = "commentcontent";
    public static final String COLUMN_FAVORTIMES = "favorTimes";
    public static final String COLUMN_USERFAVORSTR = "userFavorStr";
    /**
     * The parent's id and name are both stored on the replying comment's own row.
     */
    public static final String COLUMN_COMMENTPARENTID = "commentparentid";
    public static final String COLUMN_COMENTPARENTNAME = "comentparentname";
    public static final String COLUMN_DAYWORDID = "daywordid";
    public static final String COLUMN_CREATETIMESTR = "createtimestr";
    public static final String COLUMN_COMMENTFLOOR = "commentfloor";

    /**
     * Uses the same audio strings as WordSampleSentenceTable: duration, file_path and audio_state.
     */
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_AUDIO_STATE = "audio_state";
}
