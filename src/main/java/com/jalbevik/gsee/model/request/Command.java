/*
 * A chat-room command in which every field is a String, numeric ids and progress included. It has
 * only setters, so a field the caller never sets stays null, and each command type fills just the
 * fields it needs.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 聊天室指令，以JSON发给聊天服务器
 */
public class Command {

    @Expose
    private String commandType;

    @Expose
    private String roomId;

    @Expose
    private String userId;

    @Expose
    private String deviceType;

    @Expose
    private String classLevel;

    @Expose
    private String courseId;

    @Expose
    private String examType;

    @Expose
    private String learningProgress;

    @Expose
    private String reportId;

    /**
     * A single string, not a list, so any list has to be joined into text by the caller first.
     */
    @Expose
    private String listenedAudioList;

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setLearningProgress(String learningProgress) {
        this.learningProgress = learningProgress;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setListenedAudioList(String listenedAudioList) {
        this.listenedAudioList = listenedAudioList;
    }
}
