/*
 * Response envelope: every response carries a result code and message, plus whichever payloads
 * that response fills, from one generic data value to course, plan, room, comment, ad and teacher
 * fields. Each field has a plain getter and setter with no checks. Fields a response does not
 * carry stay null.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Server response model
 */
public class BaseModel<T> {

    /**
     * These four fields are protected rather than private, so subclasses can read and write them
     * directly as well as through the accessors.
     */
    protected Integer resultCode;
    protected String resultMessage;
    protected ClassRoom liveRoom;
    /**
     * This is declared as ArrayList, not List like the other collections, so setRoomList accepts
     * only an ArrayList.
     */
    protected ArrayList<ClassRoom> roomList;
    /**
     * Its type comes from the type argument, so each response kind can carry its own payload
     * without a new field here.
     */
    private T data;
    private List<PlanCourseGroup> groupList;
    private List<PlanCourseTask> taskList;
    private Course courseInfo;
    private List<Course> courseList;
    private PageInfo pageInfo;
    private String courseTags;
    private List<CommentList> postList;
    private List<Advertises> adList;
    private TeacherInfo teacherInfo;


    /**
     * Collection getters hand back the stored list itself, not a copy, so a caller's changes show
     * up in this object.
     */
    public List<Advertises> getAdList() {
        return adList;
    }

    public void setAdList(List<Advertises> adList) {
        this.adList = adList;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public List<CommentList> getPostList() {
        return postList;
    }

    public String getCourseTags() {
        return courseTags;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public Course getCourseInfo() {
        return courseInfo;
    }

    public List<PlanCourseTask> getTaskList() {
        return taskList;
    }

    public List<PlanCourseGroup> getGroupList() {
        return groupList;
    }

    public T getData() {
        return data;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public ArrayList<ClassRoom> getRoomList() {
        return roomList;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setRoomList(ArrayList<ClassRoom> roomList) {
        this.roomList = roomList;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setGroupList(List<PlanCourseGroup> groupList) {
        this.groupList = groupList;
    }

    public void setTaskList(List<PlanCourseTask> taskList) {
        this.taskList = taskList;
    }

    public void setCourseInfo(Course courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setCourseTags(String courseTags) {
        this.courseTags = courseTags;
    }

    public void setPostList(List<CommentList> postList) {
        this.postList = postList;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public ClassRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(ClassRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
}
