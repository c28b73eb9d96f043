/*
 * Response body for a user's plan progress: Gson fills the two exposed lists and callers read them
 * through the getters, with either list left null if the JSON lacks it.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 用户计划进度返回
 */
public class UserPlanProgress extends BaseBean {

    @Expose
    private List<CourseProgress> courseProgressList;

    @Expose
    private List<VocProgressList> vocProgressList;

    public List<CourseProgress> getCourseProgressList() {
        return courseProgressList;
    }

    public List<VocProgressList> getVocProgressList() {
        return vocProgressList;
    }
}
