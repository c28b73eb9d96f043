/*
 * Asks for the classes under one course id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 课程下课堂列表请求
 */
public class ClassListRequest extends BaseRequest {

    @Expose
    private Integer courseId;

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }
}
