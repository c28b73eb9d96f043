/*
 * Names the chat_record_table table and its columns as string constants, with a second group of
 * audio-related columns kept in the same row.
 */
package com.jalbevik.gsee.constants;

public class ChatRecordTable {
    public static final String TABLE_NAME = "chat_record_table";//表名

    public static final String COLUMN_ID = "recordid";//ID列
    public static final String COLUMN_CREATETIME = "createtime";//创建时间列
    public static final String COLUMN_USERID = "userid";//userId列
    public static final String COLUMN_NICKNAME = "nickname";//nickname列
    /**
     * roomid is the same string used as the key column of ClassRoomTable, CourseListTable and
     * BaoMingTable.
     */
    public static final String COLUMN_ROOMID = "roomid";//roomId列
    public static final String COLUMN_CONTENTTYPE = "contentype ";//contentype列
    public static final String COLUMN_CONTENT = "content";//content列
    public static final String COLUMN_AVATAR = "avatar";//avatar列
    public static final String COLUMN_USERTYPE = "usertype";//usertype列
    /**
     * createtime and createtimestr are two separate columns, told apart only by the str suffix.
     */
    public static final String COLUMN_CREATETIMESTR = "createtimestr";//createtimestr列

    public static final String COLUMN_AUDIO_STATE = "audio_state";//audio_state列
    public static final String COLUMN_DURATION = "duration";//duration列
    /**
     * The constant is COLUMN_AUDIO_FILE_PATH, but the column itself is just file_path.
     */
    public static final String COLUMN_AUDIO_FILE_PATH = "file_path";//file_path列
    /**
     * is_complete is also the column string that OnlineAdviceTable uses.
     */
    public static final String COLUMN_IS_COMPLETE = "is_complete";//is_complete
    public static final String COLUMN_STATE = "state";//录音播放状态
}
