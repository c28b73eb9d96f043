/*
 * Carries the SearchSentence object it was built with; getSentence returns that same reference, so
 * changes made to the sentence through it are seen by every holder.
 */
package com.jalbevik.gsee.interfaces;

import com.jalbevik.gsee.model.response.SearchSentence;

/**
 *
 * 收藏句子的事件
 */
public class GetCollectionSentenceEvent {
    private SearchSentence sentence;
    public GetCollectionSentenceEvent(SearchSentence sentence) {
        this.sentence=sentence;
    }
    public SearchSentence getSentence(){
        return sentence;
    }
}
