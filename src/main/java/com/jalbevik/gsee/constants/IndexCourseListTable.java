/*
 * Names the index_course table and its is_recommand column as string constants.
 */
package com.jalbevik.gsee.constants;

public class IndexCourseListTable {
    public static final String TABLE_NAME = "index_course";//表名
    public static final String COLUMN_IS_RECOMMAND = "is_recommand";//是否推荐列
}
