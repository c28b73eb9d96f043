/*
 * Progress entry for one course room: a progress string plus an int room id that is 0 until set.
 * SaveUserPlanRoomRequest sends a list of these.
 */
package com.jalbevik.gsee.model.request;

public class RoomProgress {

    private String learnCourseProcess;

    private int courseRoomId;

    public void setLearnCourseProcess(String learnCourseProcess) {
        this.learnCourseProcess = learnCourseProcess;
    }

    public void setCourseRoomId(int courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public String getLearnCourseProcess() {
        return learnCourseProcess;
    }

    public int getCourseRoomId() {
        return courseRoomId;
    }
}
