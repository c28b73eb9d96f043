/*
 * Table and column name constants for vocabulary periods, each with an id, a name, an active type,
 * content, a date in raw and string form, subject words, an image link, a learned word count and
 * the user's rank.
 */
package com.jalbevik.gsee.constants;

public class WordIssueTable {

    /**
     * VocPeriodTable extends this class, hides this TABLE_NAME with its own and reuses the column
     * strings below.
     */
    public static final String TABLE_NAME = "vocperoid_table";
    // 周期期号
    public static final String COLUMN_ID = "vid";
    // 周期期名
    public static final String COLUMN_PEROIDNAME = "peroidname";
    // 周期是否生效
    public static final String COLUMN_TYPE = "type";
    // 周期期内容
    public static final String COLUMN_PERIODCONTENT = "periodcontent";
    // 日期
    public static final String COLUMN_PEROIDDATE = "date";
    // 周期主题词汇
    public static final String COLUMN_PERIODSUBJECTVOC = "periodsubjectvoc";
    // 周期图片url
    public static final String COLUMN_PEROIDIMGURL = "peroidimgurl";
    // String 日期
    public static final String COLUMN_PEROIDDATESTR = "peroiddatestr";
    // 创建时间
    public static final String COLUMN_CREATETIME = "createtime";
    // 本期已学词汇数量
    public static final String COLUMN_VOCCOUNTSTR = "vocCountStr";
    // 根据用户排行
    public static final String COLUMN_VOCINDEXTOMESTR = "vocIndexToMeStr";
}
