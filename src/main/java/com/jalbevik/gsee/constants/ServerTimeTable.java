/*
 * Table and column name constants for one server time value.
 */
package com.jalbevik.gsee.constants;

public class ServerTimeTable {

    public static final String TABLE_NAME = "server_time";
    // 服务器时间
    public static final String COLUMN_SERVER_TIME = "cserver_time";
}
