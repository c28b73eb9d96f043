/*
 * Keeps one past search term as a table row. It has no @Expose, so it is built locally with
 * setSearchName and saved through ActiveAndroid.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalbevik.gsee.constants.SearchHistoryTable;

/**
 * 搜索历史
 */
@Table(name = SearchHistoryTable.TABLE_NAME, id = "_id")
public class SearchHistory extends Model {

    /**
     * The only column besides the _id column that ActiveAndroid manages.
     */
    @Column(name = SearchHistoryTable.SEARCH_NAME)
    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
