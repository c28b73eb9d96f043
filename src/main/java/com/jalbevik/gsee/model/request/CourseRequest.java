/*
 * Course-query body made of the shared BaseRequest fields plus a courseTag string that is
 * serialized with them.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取云课程信息请求
 */
public class CourseRequest extends BaseRequest {


    @Expose
    private String courseTag;

    public String getCourseTag() {
        return courseTag;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

}
