/*
 * Table name and six column names for the classroom list table, kept as string constants for
 * database code.
 */
package com.jalbevik.gsee.constants;

public class ClassRoomListTable {
    public static final String TABLE_NAME = "classroom_list_table";

    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ID = "roomid";
    public static final String COLUMN_STATU = "statu";
    public static final String COLUMN_LIVETIME = "livegime";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_USERID = "userid";
}
