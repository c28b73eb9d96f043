/*
 * Sends the client version with the question-bank directory call.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 题库目录请求
 */
public class CourseTreeRequest extends BaseRequest {

    @Expose
    private String clientVersion;

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
