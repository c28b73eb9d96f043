/*
 * Asks for the enrolled-course list of the given user id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 已报名课程列表请求
 */
public class BaoMingListRequest extends BaseRequest {

    @Expose
    private Integer userId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
