/*
 * Names the complete_word_table table and its columns as string constants; the class holds no
 * state.
 */
package com.jalbevik.gsee.constants;

public class CompleteWordTable {
    public static final String TABLE_NAME="complete_word_table";//表名
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_INFO = "info";
    public static final String COLUMN_MEANING = "meaning";
}
