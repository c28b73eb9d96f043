/*
 * Names the new_word table and its user_create_time column as string constants.
 */
package com.jalbevik.gsee.constants;

public class NewWordTable {
    public static final String TABLE_NAME = "new_word";//新的词汇表名
    public static final String COLUMN_USER_CREATE_TIME = "user_create_time";//用户收藏时间时间列
}
