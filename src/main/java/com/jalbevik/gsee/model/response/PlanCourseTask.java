/*
 * One task inside a plan group that Gson fills and ActiveAndroid stores in "planCoursetaskTable".
 * Its planGroupId holds the same kind of value as the one in PlanCourseGroup, which ties the task
 * to its group. Accessors only read and assign fields.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "planCoursetaskTable", id = "_id")
public class PlanCourseTask extends Model {
    
    @Column
    @Expose
    private String planGroupId;
    /**
     * Marked as a column like the other fields, and Gson builds each element as a ClassRoom.
     */
    @Column
    @Expose
    private List<ClassRoom> roomList;
    @Column
    @Expose
    private String taskNumber;

    public String getPlanGroupId() {
        return planGroupId;
    }

    public List<ClassRoom> getRoomList() {
        return roomList;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setPlanGroupId(String planGroupId) {
        this.planGroupId = planGroupId;
    }

    public void setRoomList(List<ClassRoom> roomList) {
        this.roomList = roomList;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }
}
