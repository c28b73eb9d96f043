/*
 * Reports progress when leaving a past classroom: the ids it concerns, an int progress value and
 * the list of audio already heard.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 退出往期课堂请求，上报学习进度
 */
public class ExitHistoryRoomRequest extends BaseRequest {

    @Expose
    private Integer courseRoomId;

    @Expose
    private String courseId;

    @Expose
    private Integer reportId;

    /**
     * A primitive, so it reads 0 when never set, whereas the Integer ids stay null.
     */
    @Expose
    private int learningProgress;

    @Expose
    private String listenedAudioList;

    public void setCourseRoomId(Integer courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public void setLearningProgress(int learningProgress) {
        this.learningProgress = learningProgress;
    }

    public void setListenedAudioList(String listenedAudioList) {
        this.listenedAudioList = listenedAudioList;
    }
}
