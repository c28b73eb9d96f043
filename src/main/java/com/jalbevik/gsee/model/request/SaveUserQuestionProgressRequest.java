/*
 * Saves progress on one question type of one exam. Every field is a String, progress included, and
 * can only be set, not read.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 保存做题进度请求
 */
public class SaveUserQuestionProgressRequest extends BaseRequest {

    @Expose
    private String questionExamId;

    @Expose
    private String questionTypeId;

    @Expose
    private String questionType;

    @Expose
    private String learningProgress;

    @Expose
    private String deviceType;

    public void setQuestionExamId(String questionExamId) {
        this.questionExamId = questionExamId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setLearningProgress(String learningProgress) {
        this.learningProgress = learningProgress;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
