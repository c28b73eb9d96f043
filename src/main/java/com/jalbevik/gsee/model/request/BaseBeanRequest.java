/*
 * Base holding the session id and exam type, both protected so subclasses can reach them.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 带sessionId和考试类型的请求基类
 */
public class BaseBeanRequest {

    @Expose
    protected String sessionId;

    /**
     * 考试类型，数字形式，如 1:四级 2:六级 3:考研
     */
    @Expose
    protected int examType;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }
}
