/*
 * Lists practice questions for one course id, which can be read back through its getter.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 练习题列表请求
 */
public class QuestionListRequest extends BaseRequest {

    @Expose
    private String questionCourseId;

    public String getQuestionCourseId() {
        return questionCourseId;
    }

    public void setQuestionCourseId(String questionCourseId) {
        this.questionCourseId = questionCourseId;
    }
}
