/*
 * Plain holder for two ints, learnCourseProcess and courseRoomId, with no persistence or parcel
 * support. Both stay 0 until they are set.
 */
package com.jalbevik.gsee.model.response;

public class CourseProgress {


    private int learnCourseProcess;
    private int courseRoomId;


    public void setLearnCourseProcess(int learnCourseProcess) {
        this.learnCourseProcess = learnCourseProcess;
    }

    public void setCourseRoomId(int courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public int getLearnCourseProcess() {
        return learnCourseProcess;
    }

    public int getCourseRoomId() {
        return courseRoomId;
    }
}
