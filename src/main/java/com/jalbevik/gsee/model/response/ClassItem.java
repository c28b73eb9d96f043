/*
 * A class item from either a course listing or a study plan, parsed by Gson and stored as a row
 * through MediaModel. The plan reply names the room through courseRoomId, courseRoomName and
 * learnCourseProcess, which are not columns. buildData copies them into cid, roomTitle and
 * learningProgress, so it has effect only after parsing has filled them. isPlan, taskId and
 * pageNumber lack @Expose and are columns only.
 */
package com.jalbevik.gsee.model.response;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalbevik.gsee.constants.ClassTable;

import java.io.Serializable;

/**
 * 课堂，包括课程下的课堂和学习计划中的课堂
 */
@Table(name = ClassTable.TABLE_NAME, id = "_id")
public class ClassItem extends MediaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The JSON key "id" is read into cid; the table's own row key is the "_id" column.
     */
    @Column(name = ClassTable.COLUMN_ID)
    @SerializedName("id")
    @Expose
    private Integer cid;

    @Column(name = ClassTable.COLUMN_ROOMTITLE)
    @Expose
    private String roomTitle;

    @Column(name = ClassTable.COLUMN_COURSEID)
    @Expose
    private Integer courseId;

    @Column(name = ClassTable.COLUMN_EXAM_TYPE)
    @Expose
    private String examType;

    @Column(name = ClassTable.COLUMN_TEACHER_NAME)
    @Expose
    private String teacherName;

    @Column(name = ClassTable.COLUMN_VIDEOURL)
    @Expose
    private String videoUrl;

    @Column(name = ClassTable.COLUMN_MATERIALURL)
    @Expose
    private String materialUrl;

    // 开始、结束时间的毫秒数
    @Column(name = "startTime")
    @Expose
    private String startTime;

    @Column(name = "endTime")
    @Expose
    private String endTime;

    @Column(name = ClassTable.COLUMN_START_TIME_STR)
    @Expose
    private String startTimeStr;

    @Column(name = ClassTable.COLUMN_END_TIME_STR)
    @Expose
    private String endTimeStr;

    // 服务器当前时间的毫秒数，由 ServerTimeService 每秒更新
    @Column(name = "serverTime")
    @Expose
    private String serverTime;

    /**
     * A long here, while the other times are kept as strings.
     */
    @Column(name = ClassTable.COLUMN_TODAY_END_TIME)
    @Expose
    private long todayEndTime;

    // 0:免费 1:付费
    @Column(name = ClassTable.COLUMN_PAY_TYPE)
    @Expose
    private int payType;

    // 0:未购买 1:已购买
    @Column(name = ClassTable.COLUMN_PAID_FLAG_STR)
    @Expose
    private int paidFlagStr;

    @Column(name = ClassTable.COLUMN_LIVE_TYPE)
    @Expose
    private int liveType;

    @Column(name = ClassTable.COLUMN_ISLIVE)
    @Expose
    private int isLive;

    @Column(name = ClassTable.COLUMN_IS_PLAN)
    private int isPlan;

    @Column(name = ClassTable.COLUMN_IS_COLLECT)
    @Expose
    private int isCollect;

    @Column(name = ClassTable.COLUMN_COLLECT_FLAG)
    @Expose
    private int collectFlag;

    @Column(name = ClassTable.COLUMN_TASKID)
    private int taskId;

    @Column(name = ClassTable.COLUMN_LEARNINGPROGRESS)
    @Expose
    private int learningProgress;

    // 所在的分页
    @Column(name = ClassTable.COLUMN_PAGENUMBER)
    private String pageNumber;

    @Column(name = ClassTable.COLUMN_COMPLETENUMBER)
    @Expose
    private int completeNumber;

    @Column(name = ClassTable.COLUMN_COMPLETEPRACTICENUMBER)
    @Expose
    private int completePracticeNumber;

    // 学习计划接口中的课堂字段，由 buildData() 转存到上面的列
    @Expose
    private Integer courseRoomId;

    @Expose
    private String courseRoomName;

    @Expose
    private int learnCourseProcess;

    // 1:导学课，排在计划的第一个
    @Expose
    private int guideFlag;

    /**
     * 把学习计划接口中的课堂id、名称和进度转存到课堂的 cid、roomTitle 和 learningProgress
     */
    public void buildData() {
        // A null id leaves cid as parsed from "id".
        if (courseRoomId != null) {
            cid = courseRoomId;
        }
        // An empty or null name leaves the existing roomTitle.
        if (!TextUtils.isEmpty(courseRoomName)) {
            roomTitle = courseRoomName;
        }
        // Progress only ever goes up: with learningProgress at 60, a plan value of 40 leaves 60
        // and a value of 80 raises it to 80.
        if (learnCourseProcess > learningProgress) {
            learningProgress = learnCourseProcess;
        }
    }

    public Integer getCid() {
        return cid;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getServerTime() {
        return serverTime;
    }

    public long getTodayEndTime() {
        return todayEndTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getPaidFlagStr() {
        return paidFlagStr;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsPlan(int isPlan) {
        this.isPlan = isPlan;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getLearningProgress() {
        return learningProgress;
    }

    /**
     * 本地保存的学习进度，与服务器返回的进度比较
     */
    public int getLearnCourseProcess() {
        return learningProgress;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getCompleteNumber() {
        return completeNumber;
    }

    public int getCompletePracticeNumber() {
        return completePracticeNumber;
    }

    /**
     * The only setter for the plan fields, so a caller can set a room name for buildData to copy.
     */
    public void setCourseRoomName(String courseRoomName) {
        this.courseRoomName = courseRoomName;
    }

    public int getGuideFlag() {
        return guideFlag;
    }
}
