/*
 * Pairs a question's displayed number with its id. Both are kept as strings from the response.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 真题题号
 */
public class QuestionNum {

    @Expose
    private String questionNum;

    @Expose
    private String questionId;

    public String getQuestionNum() {
        return questionNum;
    }

    public String getQuestionId() {
        return questionId;
    }
}
