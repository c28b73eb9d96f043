/*
 * Holds a teacher's id, name, avatar and info text as read by Gson, and stores them as rows of
 * teacherInfoTable with each column named after its field. The type adds no logic: its getters and
 * setters pass values through unchanged, and any field missing from the JSON stays null.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "teacherInfoTable", id = "_id")
public class TeacherInfo extends Model {
    @Column
    @Expose
    private String avatar;
    @Column
    @Expose
    private String teacherInfo;
    @Column
    @Expose
    private String teacherId;

    @Column
    @Expose
    private String teacherName;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
