/*
 * Describes one group of plan tasks that is both an ActiveAndroid row in table PlanGroup and a
 * parent node for the expandable list through ParentObject. Only fields with @Column reach the
 * database; taskPeriodDesc, studySchemeId, schemeTaskList and the child list live in memory only
 * and are gone when a row is reloaded. The child list behind getChildObjectList is separate from
 * schemeTaskList, so the list view sees children only after setChildObjectList is called.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalbevik.gsee.ui.expandablerecyclerview.Model.ParentObject;

import java.util.List;

@Table(name = PlanGroup.PlanGroupTable.TABLE_NAME, id = "_id")
public class PlanGroup extends Model implements ParentObject {

    /**
     * groupType and type belong to the same uniqueGroups entry, so the table keeps at most one row
     * per (groupType, type) pair.
     */
    @Column(name = PlanGroupTable.COLUMN_GROUPTYPE, onUniqueConflict = Column.ConflictAction.IGNORE, uniqueGroups = {"group"})
    private int groupType;

    /**
     * Gson reads the JSON key taskStart from the field name while the column is named start;
     * taskEnd and end differ in the same way.
     */
    @Column(name = PlanGroupTable.COLUMN_START)
    private int taskStart;

    @Column(name = PlanGroupTable.COLUMN_EXAMTYPE, onUniqueConflict = Column.ConflictAction.IGNORE, uniqueGroups = {"group"})
    private String type;

    @Column(name = PlanGroupTable.COLUMN_END)
    private int taskEnd;

    private String taskPeriodDesc;

    @Column(name = PlanGroupTable.COLUMN_HASFULLCONTENT)
    private int hasFullContent;

    @Column(name = PlanGroupTable.COLUMN_ALERTCONTENT)
    private String alertContent;

    //排课id
    private int studySchemeId;

    public int getStudySchemeId() {
        return studySchemeId;
    }

    public void setStudySchemeId(int studySchemeId) {
        this.studySchemeId = studySchemeId;
    }

    private List<PlanItem> schemeTaskList;

    public int getHasFullContent() {
        return hasFullContent;
    }

    public void setHasFullContent(int hasFullContent) {
        this.hasFullContent = hasFullContent;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setTaskStart(int taskStart) {
        this.taskStart = taskStart;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaskEnd(int taskEnd) {
        this.taskEnd = taskEnd;
    }

    public void setTaskPeriodDesc(String taskPeriodDesc) {
        this.taskPeriodDesc = taskPeriodDesc;
    }

    public void setSchemeTaskList(List<PlanItem> schemeTaskList) {
        this.schemeTaskList = schemeTaskList;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getTaskStart() {
        return taskStart;
    }

    public int getTaskEnd() {
        return taskEnd;
    }

    public String getTaskPeriodDesc() {
        return taskPeriodDesc;
    }

    public List<PlanItem> getSchemeTaskList() {
        return schemeTaskList;
    }

    private List<Object> mChildrenList;


    @Override
    public List<Object> getChildObjectList() {
        return mChildrenList;
    }

    @Override
    public void setChildObjectList(List<Object> list) {
        mChildrenList = list;
    }

    /**
     * 此处设置GroupType为id
     */
    @Override
    public long getParentId() {
        // The int widens to long, so groups that share a groupType but differ in type get the same
        // parent id.
        return groupType;
    }

    /**
     * Holds the table and column names used by the annotations above; COLUMN_EXAMTYPE is the
     * column for the field named type.
     */
    public static final class PlanGroupTable {

        public static final String TABLE_NAME = "PlanGroup";

        public static final String COLUMN_GROUPTYPE = "groupType";

        public static final String COLUMN_START = "start";

        public static final String COLUMN_END = "end";

        public static final String COLUMN_EXAMTYPE = "type";

        public static final String COLUMN_HASFULLCONTENT = "hasFullContent";

        public static final String COLUMN_ALERTCONTENT = "alertContent";

    }
}
