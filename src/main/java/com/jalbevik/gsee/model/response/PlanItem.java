/*
 * Describes one plan task, read from JSON by Gson and saved as an ActiveAndroid row keyed by
 * plan_id. It carries task content (task number, video zip link and size, vocabulary flag and
 * progress, course id) together with download bookkeeping (status, byte counts, download id) kept
 * on the same row. roomList holds the task's class rooms in memory only. Column names come from
 * PlanTable, so a rename there changes the stored schema.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanItem extends Model {

    /**
     * The JSON key id fills planId; the unique plan_id column with REPLACE means saving a task
     * whose id already exists deletes the old row and inserts this one, so download fields stored
     * on the old row are replaced by this object's values.
     */
    @SerializedName("id")
    @Column(name = PlanTable.COLUMN_ID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int planId;

    @Column(name = PlanTable.COLUMN_GROUPID)
    private int groupId;

    @Column(name = PlanTable.COLUMN_EXAMTYPE)
    private int examType;

    @Column(name = PlanTable.COLUMN_TASKNUMBER)
    private int taskNumber;

    @Column(name = PlanTable.COLUMN_HAVEVOCFLAG)
    private boolean haveVocFlag;

    @Column(name = PlanTable.COLUMN_TASKVIDEOZIPURL)
    private String taskVideoZipUrl;

    /**
     * Boxed so a missing value stays null; getLearnVocProcess turns that null into 0.
     */
    @Column(name = PlanTable.COLUMN_LEARNVOCPROCESS)
    private Integer learnVocProcess;

    @Column(name = PlanTable.COLUMN_VIDEOZIPSIZE)
    private String videoZipSize;

    @Column(name = PlanTable.COLUMN_SIZE)
    private int size;

    /**
     * Boxed, so getCourseId can return null, and unboxing that into an int throws
     * NullPointerException.
     */
    @Column(name = PlanTable.COLUMN_COURSEID)
    private Integer courseId;

    /**
     * Not a column, so it is lost when the row is reloaded.
     */
    private List<ClassItem> roomList;

    @Column(name = PlanTable.COLUMN_NEWCOURSETAG)
    private String newCourseTag;

    public boolean isShowComplete() {
        return isShowComplete;
    }

    /**
     * The column is showComplete while Gson reads the JSON key isShowComplete from the field name.
     */
    @Column(name = PlanTable.COLUMN_SHOWCOMPLETE)
    private boolean isShowComplete;

    public void setIsShowComplete(boolean isShowComplete) {
        this.isShowComplete = isShowComplete;
    }


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Overloaded with the int setter below: an int argument picks that one, an Integer argument
     * picks this one, and only this one accepts null.
     */
    public void setLearnVocProcess(Integer learnVocProcess) {
        this.learnVocProcess = learnVocProcess;
    }


    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }


    public List<ClassItem> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<ClassItem> roomList) {
        this.roomList = roomList;
    }

    public String getNewCourseTag() {
        return newCourseTag;
    }

    public void setNewCourseTag(String newCourseTag) {
        this.newCourseTag = newCourseTag;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setLearnVocProcess(int learnVocProcess) {
        this.learnVocProcess = learnVocProcess;
    }

    public void setHaveVocFlag(boolean haveVocFlag) {
        this.haveVocFlag = haveVocFlag;
    }

    public void setVideoZipSize(String videoZipSize) {
        this.videoZipSize = videoZipSize;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public void setTaskVideoZipUrl(String taskVideoZipUrl) {
        this.taskVideoZipUrl = taskVideoZipUrl;
    }

    /**
     * Example: a row saved with no progress returns 0, and a stored 35 returns 35.
     */
    public int getLearnVocProcess() {
        return learnVocProcess == null ? 0 : learnVocProcess;
    }

    public boolean isHaveVocFlag() {
        return haveVocFlag;
    }

    public String getVideoZipSize() {
        return videoZipSize;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public String getTaskVideoZipUrl() {
        return taskVideoZipUrl;
    }

    @Column(name = PlanTable.COLUMN_NEXT_LEVEL)
    private int nextLevel;

    @Column(name = PlanTable.COLUMN_STATUS)
    private int status;

    /**
     * Byte counts are long, so sizes past 2,147,483,647 bytes fit; videoZipSize (text) and size
     * (int) are separate fields and are not derived from these.
     */
    @Column(name = PlanTable.COLUMN_TOTAL_SIZE)
    private long totalSize;

    @Column(name = PlanTable.COLUMN_CURRENT_SIZE)
    private long currentSize;

    @Column(name = PlanTable.COLUMN_DOWNLOAD_ID)
    private int downloadId;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    /**
     * Column names used by the annotations above; the class is not static, but its compile-time
     * String constants are still read as PlanItem.PlanTable.COLUMN_ names.
     */
    public final class PlanTable {

        public static final String COLUMN_LEARNVOCPROCESS = "learnVocProcess";

        public static final String COLUMN_ID = "plan_id";

        public static final String COLUMN_GROUPID = "groupId";

        public static final String COLUMN_EXAMTYPE = "examType";

        public static final String COLUMN_TASKNUMBER = "taskNumber";

        public static final String COLUMN_TASKVIDEOZIPURL = "taskVideoZipUrl";

        public static final String COLUMN_COURSEID = "courseid";


        public static final String COLUMN_SIZE = "size";

        public static final String COLUMN_VIDEOZIPSIZE = "videoZipSize";

        public static final String COLUMN_HAVEVOCFLAG = "haveVocFlag";

        public static final String COLUMN_NEWCOURSETAG = "newCourseTag";

        public static final String COLUMN_NEXT_LEVEL = "nextLevel";

        public static final String COLUMN_DOWNLOAD_ID = "download_id";

        public static final String COLUMN_STATUS = "status";

        public static final String COLUMN_TOTAL_SIZE = "total_size";

        public static final String COLUMN_CURRENT_SIZE = "current_size";

        public static final String COLUMN_SHOWCOMPLETE = "showComplete";

    }

}
