/*
 * Entry call for a past classroom, naming the room and the device type.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 进入往期课堂请求
 */
public class JoinHistoryRoomRequest extends BaseRequest {

    @Expose
    private Integer courseRoomId;

    @Expose
    private String deviceType;

    public void setCourseRoomId(Integer courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
