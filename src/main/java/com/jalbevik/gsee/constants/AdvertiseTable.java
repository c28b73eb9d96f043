/*
 * Names the advertise_table table and its columns as string constants, so every query that touches
 * advertisements uses one shared spelling for each column; the class holds no state or behaviour.
 */
package com.jalbevik.gsee.constants;

public class AdvertiseTable {
    public static final String TABLE_NAME = "advertise_table";

    /**
     * The key column is aid, not a plain id.
     */
    public static final String COLUMN_ID = "aid";//ID
    public static final String COLUMN_ADTYPE = "adType";//广告类型
    public static final String COLUMN_CREATE_USER = "createUser";//创建人
    public static final String COLUMN_CREATE_TIME = "createTime";//创建时间
    public static final String COLUMN_AD_DETAIL = "adDetail";//广告内容
    public static final String COLUMN_AD_TITLE = "adTitle";//广告标题
    public static final String COLUMN_AD_AUDIO = "adAudio";//广告语音
    public static final String COLUMN_AD_IMG = "adImg";//广告图片
    public static final String COLUMN_AD_OUTER_URL = "adOuterUrl";//广告外部链接
}
