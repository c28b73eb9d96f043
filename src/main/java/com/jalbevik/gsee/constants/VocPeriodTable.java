/*
 * Names a second period table, index_voc_peroid_table, whose column strings all equal those of
 * WordIssueTable except the added periodType.
 */
package com.jalbevik.gsee.constants;

/**
 * Static fields are inherited, so both VocPeriodTable.COLUMN_PEROIDNAME and
 * VocPeriodTable.COLUMN_PERIOD_NAME give peroidname.
 */
public class VocPeriodTable extends WordIssueTable {

    /**
     * TABLE_NAME, COLUMN_ID and COLUMN_TYPE here hide the parent's fields of the same names, so
     * VocPeriodTable.TABLE_NAME gives this table's name.
     */
    public static final String TABLE_NAME = "index_voc_peroid_table";
    // 周期期号
    public static final String COLUMN_ID = "vid";
    // 周期期名
    public static final String COLUMN_PERIOD_NAME = "peroidname";
    // 周期期数
    public static final String COLUMN_PERIOD_TYPE = "periodType";
    // 周期是否生效
    public static final String COLUMN_TYPE = "type";
    // 周期期内容
    public static final String COLUMN_PERIOD_CONTENT = "periodcontent";
    // 日期
    public static final String COLUMN_PERIOD_DATE = "date";
    // 周期主题词汇
    public static final String COLUMN_PERIOD_SUBJECT_VOC = "periodsubjectvoc";
    // 周期图片url
    public static final String COLUMN_PERIOD_IMG_URL = "peroidimgurl";
    // String 日期
    public static final String COLUMN_PERIOD_DATE_STR = "peroiddatestr";
    // 创建时间
    public static final String COLUMN_CREATE_TIME = "createtime";
    // 本期已学词汇数量
    public static final String COLUMN_VOC_COUNT_STR = "vocCountStr";
    // 根据用户排行
    public static final String COLUMN_VOC_INDEX_TO_ME_STR = "vocIndexToMeStr";
}
