/*
 * A course plan group that Gson fills from a response and ActiveAndroid stores in
 * "planCourseGroupTable". As an ExpandableItem it serves as a collapsible parent whose children
 * are its PlanCourseTask entries. The scalar fields are table columns, while the task list lives
 * only on the object.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.ui.expandable.model.ExpandableItem;

import java.util.List;

@Table(name = "planCourseGroupTable", id = "_id")
public class PlanCourseGroup extends Model implements ExpandableItem {

    @Column
    @Expose
    private String courseId;//课程ID
    @Column
    @Expose
    private String groupAllTime;
    @Column
    @Expose
    private String groupName;
    @Column
    @Expose
    private int groupNums;
    @Column
    @Expose
    private int learningProgress;
    @Expose
    private List<PlanCourseTask> planCourseTasks;
    @Column
    @Expose
    private String planGroupId;

    /**
     * Returns the stored list itself, or null when unset, so callers see and change the group's
     * own list.
     */
    @Override
    public List<PlanCourseTask> getChildItemList() {
        return this.planCourseTasks;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGroupAllTime() {
        return groupAllTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNums() {
        return groupNums;
    }

    public int getLearningProgress() {
        return learningProgress;
    }

    public String getPlanGroupId() {
        return planGroupId;
    }

    /**
     * Always false, so each group is reported as collapsed at first.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGroupAllTime(String groupAllTime) {
        this.groupAllTime = groupAllTime;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNums(int groupNums) {
        this.groupNums = groupNums;
    }

    public void setLearningProgress(int learningProgress) {
        this.learningProgress = learningProgress;
    }

    public void setPlanCourseTasks(List<PlanCourseTask> planCourseTasks) {
        this.planCourseTasks = planCourseTasks;
    }

    public void setPlanGroupId(String planGroupId) {
        this.planGroupId = planGroupId;
    }
}
