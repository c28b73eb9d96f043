/*
 * Names the college_table table and its columns as string constants.
 */
package com.jalbevik.gsee.constants;

public class CollegeTable {
    public static final String TABLE_NAME="college_table";//表名
    public static final String COLUMN_CID="cid";
    public static final String COLUMN_NAME="name";
    public static final String COLUMN_ABBR="abbr";

}
