/*
 * Names the invite_table table and its columns as string constants; the class holds no state.
 */
package com.jalbevik.gsee.constants;

public class InviteFriendTable {
    public static final String TABLE_NAME = "invite_table";//表名

    public static final String COLUMN_NICKNAME = "nickName";//昵称列
    public static final String COLUMN_CREATETIME = "createTime";//创建时间
    public static final String COLUMN_CREATEUSER = "createUser";//创建用户
    public static final String COLUMN_FRIENDID = "friendId";//好友ID
    public static final String COLUMN_PHONE = "phone";//手机列
    public static final String COLUMN_INVITECODE = "inviteCode";//邀请码
    public static final String COLUMN_EXAMLEVEL = "examLevel";//考试类型列
    /**
     * gethandoutflag is all lowercase, while the other columns here are camelCase.
     */
    public static final String COLUMN_GETHANDOUTFLAG = "gethandoutflag";//领取讲义标志列

}
