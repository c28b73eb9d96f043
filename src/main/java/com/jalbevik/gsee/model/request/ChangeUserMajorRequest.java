/*
 * Carries the new major; it is the only field this class declares.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 修改专业请求
 */
public class ChangeUserMajorRequest extends BaseRequest {

    @Expose
    private String major;

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
