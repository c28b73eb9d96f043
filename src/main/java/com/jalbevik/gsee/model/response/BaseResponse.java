/*
 * Envelope for server replies. Every reply shares resultCode and resultMessage, a generic data
 * payload typed by T, and a set of optional fields that different endpoints fill, such as room
 * lists, paging, teacher info, posts, adverts, courses, course groups and tasks. Gson sets only
 * the keys present in the JSON, so all other object fields stay null and signFlag stays 0. Callers
 * read just the fields their endpoint returns.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * For data to come back as T, Gson needs the full parameterized type, for example through a
 * TypeToken; given only the raw class, it builds generic maps and lists instead.
 */
public class BaseResponse<T> {

    @Expose
    private T data;

    /**
     * Primitive int, so a reply without signFlag reads 0, which cannot be told apart from an
     * explicit 0.
     */
    @Expose
    private int signFlag;

    /**
     * Boxed, so it is null when the key is missing, and unboxing it without a check would throw
     * NullPointerException.
     */
    @Expose
    protected Integer resultCode;

    @Expose
    protected String resultMessage;

    /**
     * Declared as ArrayList, unlike the List-typed fields below, and protected like resultCode,
     * resultMessage and liveRoom so subclasses can reach it.
     */
    @Expose
    protected ArrayList<ClassRoom> roomList;

    @Expose
    private ClassRoom roomInfo;

    @Expose
    private PageInfo pageInfo;

    @Expose
    private TeacherInfo teacherInfo;

    @Expose
    private List<CommentList>  postList;
    // 轮播图列表
    @Expose
    private List<Advertises> adList;

    // 云课程列表
    @Expose
    private List<Course> courseList;

    @Expose
    private  Course  courseInfo;

    @Expose
    private String courseTags;

    /**
     * 获取精品课程接口
     */
    // 课程分组列表
    @Expose
    private List<PlanCourseGroup> groupList;
    /**
     * 获取每日任务接口
     */
    // 任务列表
    @Expose
    private List<PlanCourseTask> taskList;

    /**
     * A second ClassRoom field, read from its own key and separate from roomInfo.
     */
    @Expose
    protected ClassRoom liveRoom;

    /**
     * 获取链接中包含的课程
     */
    @Expose
    private Course UrlCourseInfo;

    public List<Advertises> getAdList() {
        return adList;
    }

    public Course getCourseInfo() {
        return courseInfo;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public String getCourseTags() {
        return courseTags;
    }

    public T getData() {
        return data;
    }

    public List<PlanCourseGroup> getGroupList() {
        return groupList;
    }

    public ClassRoom getLiveRoom() {
        return liveRoom;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<CommentList> getPostList() {
        return postList;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public ClassRoom getRoomInfo() {
        return roomInfo;
    }

    public ArrayList<ClassRoom> getRoomList() {
        return roomList;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public List<PlanCourseTask> getTaskList() {
        return taskList;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Backed by the capitalized field UrlCourseInfo, which Gson matches to a JSON key spelled the
     * same way under its default naming.
     */
    public Course getUrlCourseInfo() {
        return UrlCourseInfo;
    }

    public void setAdList(List<Advertises> adList) {
        this.adList = adList;
    }

    public void setCourseInfo(Course courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public void setCourseTags(String courseTags) {
        this.courseTags = courseTags;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setGroupList(List<PlanCourseGroup> groupList) {
        this.groupList = groupList;
    }

    public void setLiveRoom(ClassRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPostList(List<CommentList> postList) {
        this.postList = postList;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setRoomInfo(ClassRoom roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setRoomList(ArrayList<ClassRoom> roomList) {
        this.roomList = roomList;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public void setTaskList(List<PlanCourseTask> taskList) {
        this.taskList = taskList;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setUrlCourseInfo(Course urlCourseInfo) {
        UrlCourseInfo = urlCourseInfo;
    }
}
