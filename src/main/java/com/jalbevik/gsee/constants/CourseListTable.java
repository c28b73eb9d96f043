/*
 * Names the newroomlisttable table and its columns as string constants, one spelling for each
 * column. Several column strings match those in BaoMingTable, such as roomid, starttimestr,
 * isSignupStr and part_type. The constant names differ in places, though: COLUMN_TEACHERNAMESTR
 * here and COLUMN_TEACHERNAME there both map to teacherNameStr.
 */
package com.jalbevik.gsee.constants;

public class CourseListTable {
    public static final String TABLE_NAME = "newroomlisttable";//新的课程列表表名
    public static final String COLUMN_ID = "roomid";//ID列
    public static final String COLUMN_CREATETIME = "createtime";//创建时间
    public static final String COLUMN_NAME = "name";//课程名字列
    public static final String COLUMN_INTRODUCE = "introduce";//课程介绍列
    public static final String COLUMN_STARTTIMESTR = "starttimestr";//开始时间
    public static final String COLUMN_ENDTIMESTR = "endtimestr";//结束时间列
    public static final String COLUMN_TEACHERID = "teacherid";//teacherid列
    public static final String COLUMN_IMGURL = "imgurl";//imgurl列
    public static final String COLUMN_ISSIGNUPSTR = "isSignupStr";//是否报名列
    public static final String COLUMN_FIRSTROOMSTARTTIMESTR = "firstroomstarttimestr";//第一次房间开始时间
    public static final String COLUMN_TEACHERNAMESTR = "teacherNameStr";//教师名字
    public static final String COLUMN_TEACHERAVATARURL = "teacheravatarurl";//教师头像列
    public static final String COLUMN_CLASSLEVEL = "classLevel";//classLevel列
    public static final String COLUMN_STATE = "state";//state列
    public static final String COLUMN_PART_TYPE = "part_type";//课程类型
    public static final String COLUMN_PAID_STATUS_STR = "paidStatusStr";//付费状态
    public static final String COLUMN_TOTAL_FEE = "totalFee";//课程总费用
    /**
     * The page column is pageNumber here, but pagenumber in BaoMingTable and ClassTable.
     */
    public static final String COLUMN_PAGE_NO = "pageNumber";//课程页码
    public static final String COLUMN_SIGNUSERCOUNT = "signUserCount";//报名人数
    public static final String COLUMN_SERVERTIMESTR = "servertimestr";//服务器时间
    /**
     * examtype is lowercase here, while ClassTable uses examType.
     */
    public static final String COLUMN_EXAM_TYPE = "examtype";//考试类型
}
