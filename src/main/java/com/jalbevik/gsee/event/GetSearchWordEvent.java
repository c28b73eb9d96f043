/*
 * Holds the SearchWord given to its constructor; getSearchWord returns that same reference
 * unchanged.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.SearchWord;

/**
 * 点击搜索单词回调
 */
public class GetSearchWordEvent {

	private SearchWord searchWord;

	public GetSearchWordEvent(SearchWord searchWord){
		this.searchWord = searchWord;
	}


	public SearchWord getSearchWord() {
		return searchWord;
	}
}
