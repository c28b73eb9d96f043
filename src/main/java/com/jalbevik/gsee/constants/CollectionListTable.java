/*
 * Names the collection_list_table table and its columns as string constants; the class holds no
 * state.
 */
package com.jalbevik.gsee.constants;

public class CollectionListTable {
    public static final String TABLE_NAME = "collection_list_table";//收藏列表表名
    public static final String COLUMN_EXAM_LEVEL= "examLevel";
    public static final String COLUMN_ROOM_TYPE="roomType";
    public static final String COLUMN_SOURCE_TYPE = "sourceType";
    public static final String COLUMN_USER_ID="userId";
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_COLLECTION_ID="collectionId";
    public static final String COLUMN_SOURCE_ID="sourceId";
    /**
     * The column string is sourceDisplay, even though the constant is spelled
     * COLUMN_SOURCE_DIAPLAY.
     */
    public static final String COLUMN_SOURCE_DIAPLAY="sourceDisplay";
}
