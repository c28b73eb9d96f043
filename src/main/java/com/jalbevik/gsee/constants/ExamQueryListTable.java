package com.jalbevik.gsee.constants;

/**
 * Names the exam_query_list_table table, whose rows pair a type column with a data column.
 */
public class ExamQueryListTable {
    public static final String TABLE_NAME = "exam_query_list_table";//表名
    public static final String COLUMN_TYPE = "type";//类型列
    public static final String COLUMN_DATA = "exam_query_list_json";//JSON数据列
}
