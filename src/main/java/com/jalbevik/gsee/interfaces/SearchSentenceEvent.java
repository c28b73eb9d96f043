/*
 * Wraps the SearchSentenceInfo passed in; there is no setter, so getSentenceInfo always returns
 * the object supplied at construction.
 */
package com.jalbevik.gsee.interfaces;

import com.jalbevik.gsee.model.response.SearchSentenceInfo;

/**
 *
 * 查询句子的事件
 */
public class SearchSentenceEvent {
    private SearchSentenceInfo sentenceInfo;
    public SearchSentenceEvent(SearchSentenceInfo sentenceInfo) {
        this.sentenceInfo=sentenceInfo;
    }
    public SearchSentenceInfo getSentenceInfo(){
        return sentenceInfo;
    }
}
