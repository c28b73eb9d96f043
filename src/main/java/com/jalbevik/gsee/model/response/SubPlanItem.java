/*
 * Holds one course room of a scheme task: an int room id, a room name and a learning progress kept
 * as a String, each with a plain getter and setter and no checks.
 */
package com.jalbevik.gsee.model.response;

public class SubPlanItem {

    private int courseRoomId ;

    private String learnCourseProcess;

    private String courseRoomName;

    public void setLearnCourseProcess(String learnCourseProcess) {
        this.learnCourseProcess = learnCourseProcess;
    }

    public void setCourseRoomId(int courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public void setCourseRoomName(String courseRoomName) {
        this.courseRoomName = courseRoomName;
    }

    public String getLearnCourseProcess() {
        return learnCourseProcess;
    }

    public int getCourseRoomId() {
        return courseRoomId;
    }

    public String getCourseRoomName() {
        return courseRoomName;
    }
}
