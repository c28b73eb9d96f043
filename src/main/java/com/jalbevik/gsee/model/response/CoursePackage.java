/*
 * Carries one course package as Gson parses it from a response: the JSON key "id" goes into
 * courseId and the other fields map by their own names. The class is Serializable rather than
 * Parcelable and has no table mapping, so it travels in an Intent or Bundle as a Serializable and
 * is never stored by ActiveAndroid.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoursePackage implements Serializable {
    /**
     * This is an Integer rather than an int, so it stays null when the JSON has no "id", which
     * lets callers tell a missing id from 0.
     */
    @Expose
    @SerializedName("id")
    private Integer courseId;
    @Expose
    private String courseTotalFee;
    @Expose
    private String name;
    @Expose
    private String createTime;
    /**
     * This is a plain int, so an absent value reads as 0.
     */
    @Expose
    private int presentFlag;
    @Expose
    private String acturalFee;
    @Expose
    private String info;

    public String getActuralFee() {
        return acturalFee;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getCourseTotalFee() {
        return courseTotalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public int getPresentFlag() {
        return presentFlag;
    }

    public void setActuralFee(String acturalFee) {
        this.acturalFee = acturalFee;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCourseTotalFee(String courseTotalFee) {
        this.courseTotalFee = courseTotalFee;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }
}
