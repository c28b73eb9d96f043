/*
 * Looks up one question by its string id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 真题查询请求
 */
public class QueryQuestionRequest extends BaseRequest {

    @Expose
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
