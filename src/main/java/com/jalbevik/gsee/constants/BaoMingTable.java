/*
 * Names the baoming_class table and its columns as string constants, giving one shared spelling
 * for every read and write of these rows; the class has no behaviour.
 */
package com.jalbevik.gsee.constants;

public class BaoMingTable {
    public static final String TABLE_NAME="baoming_class"; //表名

    /**
     * The key column is roomid, the same string that CourseListTable, ClassRoomTable and
     * ChatRecordTable use for their room columns.
     */
    public static final String COLUMN_ID="roomid";//ID列
    public static final String COLUMN_ENDTIMESTR="endtimestr";//结束时间列
    public static final String COLUMN_EXAMTYPE="examtype";//考试类型
    public static final String COLUMN_IMGURL="imgurl";//图片地址列
    public static final String COLUMN_INTRODUCE="introduce";//介绍列
    /**
     * Despite its name, COLUMN_TITLE maps to the column called name, not title.
     */
    public static final String COLUMN_TITLE="name";//标题列
    public static final String COLUMN_STARTTIMESTR="starttimestr";//开始时间
    public static final String COLUMN_PAGENUMBER="pagenumber";//页码
    public static final String COLUMN_TEACHERAVATARURL="teacheravatarurl";//教师头像列
    public static final String COLUMN_TEACHERNAME="teacherNameStr";//教师名字列
    public static final String COLUMN_TEACHERID="teacherid";//教师ID列

    public static final String COLUMN_ISSIGNUPSTR="isSignupStr";//是否报名列
    public static final String COLUMN_FIRSTROOMSTARTTIMESTR="firstroomstarttimestr";//第一个直播间开始时间
    public static final String COLUMN_SERVERTIMESTR="servertimestr";//服务器时间
    public static final String COLUMN_PARTTYPE = "part_type";//课程类型
}
