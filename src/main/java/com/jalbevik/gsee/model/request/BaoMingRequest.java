/*
 * Enrollment call for one classroom; it extends nothing, so it carries only these three fields.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 课程报名请求
 */
public class BaoMingRequest {

    @Expose
    private Integer userId;

    /**
     * A primitive, so it reads 0 if setClassRoomId is never called.
     */
    @Expose
    private int classRoomId;

    @Expose
    private String phone;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setClassRoomId(int classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
