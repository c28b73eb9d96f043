/*
 * Event pairing a status string with a course id, in public mutable fields.
 */
package com.jalbevik.gsee.event;

/**
 * 课程状态变化，如 "已售罄"、"领取结束"
 */
public class CourseStatusEvent {

    public String status;
    public int courseId;

    public CourseStatusEvent(String status, int courseId) {
        this.status = status;
        this.courseId = courseId;
    }
}
