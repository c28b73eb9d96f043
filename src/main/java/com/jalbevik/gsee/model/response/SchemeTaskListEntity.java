/*
 * Holds one scheme task as plain fields with a getter and setter each, and is not an ActiveAndroid
 * model, so nothing here is saved. Sizes and vocabulary progress are Strings, unlike PlanItem
 * where learnVocProcess is an Integer, so any numeric use needs parsing by the caller. roomList
 * holds SubPlanItem entries, one per course room, stored by reference.
 */
package com.jalbevik.gsee.model.response;

import java.util.List;

public class SchemeTaskListEntity {

    /**
     * Both sizes stay as the text received; no unit or format is checked here.
     */
    private String audioZipSize;
    private String learnVocProcess;
    private boolean haveVocFlag;
    /**
     * Plain int, so an id that is never set reads as 0.
     */
    private int id;
    private String videoZipSize;
    private int taskNumber;
    private String taskAudioZipUrl;
    private String taskVideoZipUrl;
    private List<SubPlanItem> roomList;

    public void setAudioZipSize(String audioZipSize) {
        this.audioZipSize = audioZipSize;
    }

    public void setLearnVocProcess(String learnVocProcess) {
        this.learnVocProcess = learnVocProcess;
    }

    public void setHaveVocFlag(boolean haveVocFlag) {
        this.haveVocFlag = haveVocFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomList(List<SubPlanItem> roomList) {
        this.roomList = roomList;
    }

    public void setVideoZipSize(String videoZipSize) {
        this.videoZipSize = videoZipSize;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public void setTaskAudioZipUrl(String taskAudioZipUrl) {
        this.taskAudioZipUrl = taskAudioZipUrl;
    }

    public void setTaskVideoZipUrl(String taskVideoZipUrl) {
        this.taskVideoZipUrl = taskVideoZipUrl;
    }

    public String getAudioZipSize() {
        return audioZipSize;
    }

    public String getLearnVocProcess() {
        return learnVocProcess;
    }

    public boolean isHaveVocFlag() {
        return haveVocFlag;
    }

    public int getId() {
        return id;
    }

    public List<SubPlanItem> getRoomList() {
        return roomList;
    }

    public String getVideoZipSize() {
        return videoZipSize;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public String getTaskAudioZipUrl() {
        return taskAudioZipUrl;
    }

    public String getTaskVideoZipUrl() {
        return taskVideoZipUrl;
    }
}
