/*
 * Names the applist table and its columns as string constants, giving one shared spelling for
 * each; the class holds no state.
 */
package com.jalbevik.gsee.constants;

public class AppListTable {
    public static final String TABLE_NAME="applist";

    /**
     * The key column is appid rather than a plain id.
     */
    public static final String COLUMN_ID="appid";//ID列
    public static final String COLUMN_NAME="name";//name列
    public static final String COLUMN_APPICONURL="appIconUrl";//appIconUrl列
    public static final String COLUMN_DESCRIPTION="description";//description列
    public static final String COLUMN_DOWNLOADURL="downloadUrl";//downloadUrl列
    public static final String COLUMN_CREATETIME="createTime";//createTime列
    public static final String COLUMN_HOTSTAR="hotStar";//hotStar列
}
