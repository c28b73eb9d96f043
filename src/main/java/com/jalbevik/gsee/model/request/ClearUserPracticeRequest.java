/*
 * Clears practice records for one course, with the course id sent as a string.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 清除练习记录请求
 */
public class ClearUserPracticeRequest extends BaseRequest {

    @Expose
    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
