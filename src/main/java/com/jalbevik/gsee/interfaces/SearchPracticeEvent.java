/*
 * Carries the QueryQuestion given to its constructor; getQuestion returns that same reference, not
 * a copy.
 */
package com.jalbevik.gsee.interfaces;

import com.jalbevik.gsee.model.response.QueryQuestion;

/**
 *
 * 查询Practice的事件
 */
public class SearchPracticeEvent {
    private QueryQuestion question;
    public SearchPracticeEvent(QueryQuestion question) {
        this.question=question;
    }
    public QueryQuestion getQuestion(){
        return question;
    }
}
