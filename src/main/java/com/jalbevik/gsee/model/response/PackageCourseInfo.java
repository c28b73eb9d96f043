/*
 * Describes one course entry that Gson fills from a response and ActiveAndroid stores in the
 * "newroomlisttable" table, keyed by "_id". It is also Serializable and appears as an element of
 * the course list in PackageCourseOrderInfo. Accessors only read and assign fields.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(id = "_id", name = "newroomlisttable")
public class PackageCourseInfo extends Model implements Serializable {
    /**
     * Fixed at 1 so that Java serialization's version check keeps accepting streams written before
     * members were edited. Change it only to reject older streams.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @Column(name = "examtype")
    protected Integer examType;//考试类型
    @Expose
    @Column(name = "imgurl")
    protected String imgUrl;//图片链接
    @Expose
    @Column(name = "name")
    protected String name;//名字
    /**
     * Gson reads the JSON key "id" into roomId, while the table column is "roomid". For example,
     * {"id":42} makes getRoomId() return 42.
     */
    @Expose
    @Column(name = "roomid")
    @SerializedName(value = "id")
    protected Integer roomId;//room ID
    @Expose
    @Column(name = "starttimestr")
    protected String startTimeStr;//开始时间
    /**
     * Boxed Integer, like examType and roomId, so a key absent from the JSON leaves null rather
     * than 0.
     */
    @Expose
    @Column(name = "state")
    protected Integer state;//状态
    @Expose
    @Column(name = "teacherName")
    protected String teacherNameStr;//老师名字


    public Integer getExamType() {
        return examType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public Integer getState() {
        return state;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }
}
