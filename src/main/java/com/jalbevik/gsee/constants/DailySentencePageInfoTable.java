/*
 * Table name and four paging columns (page count, page number, page size, row count) for daily
 * sentences.
 */
package com.jalbevik.gsee.constants;

public class DailySentencePageInfoTable {

    public static final String TABLE_NAME = "daily_page_info_table";

    public static final String COLUMN_PAGECOUNT = "pagecount";
    public static final String COLUMN_PAGENO = "pageno";
    public static final String COLUMN_PAGESIZE = "pagesize";
    public static final String COLUMN_ROWSCOUNT = "rowscount";

}
