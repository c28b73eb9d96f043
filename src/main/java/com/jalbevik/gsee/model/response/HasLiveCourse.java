/*
 * Records, per date, a show flag and a planLiveCourse value in the hasLiveCourse table, and also
 * carries resultMessage and resultCode, which are not columns. The date column is unique with
 * IGNORE, so the first row saved for a date stays, and later new instances for that date are
 * skipped.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "hasLiveCourse",id = "_id")
public class HasLiveCourse extends Model {

    @Column(name = "date",unique = true,onUniqueConflict = Column.ConflictAction.IGNORE)
    private long date;
    @Column(name = "show")
    private boolean show;
    @Column(name = "planLiveCourse")
    private int planLiveCourse;

    protected String resultMessage;
    protected Integer resultCode;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public int getPlanLiveCourse() {
        return planLiveCourse;
    }

    public void setPlanLiveCourse(int planLiveCourse) {
        this.planLiveCourse = planLiveCourse;
    }

    /**
     * Gives column names as constants for queries. It has no entries for resultMessage or
     * resultCode because those are not columns.
     */
    public final class HasLiveCourseTable{

        public static final String TABLE_NAME = "hasLiveCourse";
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_SHOW = "show";
        public static final String COLUMN_PLANLIVECOURSE = "planLiveCourse";
    }
}
