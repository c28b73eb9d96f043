/*
 * Table and column name constants for saved search terms, with one id column and one name column.
 */
package com.jalbevik.gsee.constants;

public class SearchHistoryTable {
    public static final String TABLE_NAME = "search_history_table";

    public static final String SEARCH_ID = "search_id"; // for sort
    public static final String SEARCH_NAME = "search_name";
}
