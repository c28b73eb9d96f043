/*
 * Table and column name constants for classroom review records: title, type, creator, teacher name
 * and avatar, image and material links, whether it is today, and timing. The start time has both a
 * raw column and a string column, while the end time has only a string column, and the time
 * difference is split into two columns.
 */
package com.jalbevik.gsee.constants;

public class PreviousClassRoomTable {

    /**
     * Each value here is a compile-time constant, so other classes copy the string when they are
     * compiled and must be rebuilt after it changes.
     */
    public static final String TABLE_NAME = "previousclassroom_table";
    // 课堂回顾id
    public static final String COLUMN_ID = "roomid";
    // 创建时间
    public static final String COLUMN_CREATETIME = "createtime";
    //日期
    public static final String COLUMN_STARTTIMESTR = "starttimestr";
    // 标题
    public static final String COLUMN_TITLE = "title";
    // 讲师id
    public static final String COLUMN_TEACHERID = "teacherid";
    // 课堂回顾类型
    public static final String COLUMN_TYPE = "type";
    // 开始时间
    public static final String COLUMN_STARTTIME = "starttime";
    // 结束时间
    public static final String COLUMN_ENDTIMESTR = "endtimestr";
    // 时间差-小时
    public static final String COLUMN_DIFFTIMESTR = "difftimestr";
    // 时间差-分钟
    public static final String COLUMN_DIFFENDTIMESTR = "diffendeimestr";
    // 创建人ID
    public static final String COLUMN_CREATEUSER = "createuser";
    // 图片url
    public static final String COLUMN_IMGURL = "imgurl";
    // 资料url
    public static final String COLUMN_MATERIALURL = "materialurl";
    // 讲师名称
    public static final String COLUMN_TEACHERNAME = "teachername";
    // 讲师头像
    public static final String COLUMN_TEACHERAVATARURL = "teacheravatarurl";
    // 是否是今天
    public static final String COLUMN_IS_TODAY = "is_today";
    // 日期
    public static final String COLUMN_DATE = "date";
}
