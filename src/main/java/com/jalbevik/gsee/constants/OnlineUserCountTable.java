/*
 * Names the online_user_table table and its usercount column as constants.
 */
package com.jalbevik.gsee.constants;

public class OnlineUserCountTable {
    public static final String TABLE_NAME = "online_user_table";//表名 在线人数表

    public static final String COLUMN_USER_COUNT= "usercount";//人数
}
