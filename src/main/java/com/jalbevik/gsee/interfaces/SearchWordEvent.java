/*
 * Wraps the SearchWordInfo passed in; there is no setter, so getSearchWordInfo always returns the
 * object supplied at construction.
 */
package com.jalbevik.gsee.interfaces;

import com.jalbevik.gsee.model.response.SearchWordInfo;

/**
 *
 * 查询单词的事件
 */
public class SearchWordEvent {
    private SearchWordInfo searchWordInfo;
    public SearchWordEvent(SearchWordInfo searchWordInfo) {
        this.searchWordInfo=searchWordInfo;
    }
    public SearchWordInfo getSearchWordInfo(){
       return searchWordInfo;

    }
}
