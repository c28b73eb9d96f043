/*
 * Names the classroom_table table and its columns as string constants; this is a different table
 * from the classroom table named in ClassTable, so the two constant classes must not be mixed.
 */
package com.jalbevik.gsee.constants;

public class ClassRoomTable {
    public static final String TABLE_NAME = "classroom_table";//表名

    public static final String COLUMN_ID = "roomid";//ID列
    public static final String COLUMN_CREATETIME = "createtime";//createtime列
    public static final String COLUMN_CREATEUSER = "createuser";//createuser列
    public static final String COLUMN_DIFFTIMESTR = "difftimestr";//difftimestr列
    public static final String COLUMN_IMGURL = "imgurl";//imgurl列
    public static final String COLUMN_MATERIALURL = "materialurl";//materialurl列
    /**
     * starttime and starttimestr are two separate columns, told apart only by the str suffix.
     */
    public static final String COLUMN_STARTTIME = "starttime";//starttime列
    public static final String COLUMN_STARTTIMESTR = "starttimestr";//starttimestr列
    public static final String COLUMN_TEACHERAVATARURL = "teacheravatarurl";//teacheravatarurl列
    public static final String COLUMN_TITLE = "title";//title列
    public static final String COLUMN_TEACHERID = "teacherid";//teacherid列
    public static final String COLUMN_TEACHERNAME = "teachername";//teachername列
}
