/*
 * Stores plan settings (major code, school code, exam type, chosen score and level) as rows of the
 * GetPlanInfo table, and passes them between Android components as a Parcelable. The level column
 * is unique with REPLACE, so the table keeps at most one row per non-null level; SQLite allows
 * several rows whose level is null. GetPlanInfoTable repeats the table and column names as string
 * constants for queries written by name.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table name must equal GetPlanInfoTable.TABLE_NAME, or queries built from that constant miss
 * the table.
 */
@Table(name = "GetPlanInfo", id = "_id")
public class GetPlanInfo extends Model implements Parcelable {

    @Column(name = "majorCode")
    private String majorCode;
    @Column(name = "schoolCode")
    private String schoolCode;
    /**
     * examType and userChosenScore are primitive ints, so they read back as 0 when never set. They
     * are parceled with writeInt, which cannot carry null.
     */
    @Column(name = "examType")
    private int examType;
    @Column(name = "userChosenScore")
    private int userChosenScore;
    /**
     * Example: saving a new instance with level "A" and score 60, then another with level "A" and
     * score 70, leaves one row for "A" holding 70. REPLACE deletes the older conflicting row
     * before the insert.
     */
    @Column(name = "level", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String level;

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getUserChosenScore() {
        return userChosenScore;
    }

    public void setUserChosenScore(int userChosenScore) {
        this.userChosenScore = userChosenScore;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

        /*************
         * Parcelable
         *************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is majorCode, schoolCode, examType, userChosenScore, level.
        // GetPlanInfo(Parcel) must read in the same order.
        dest.writeString(this.majorCode);
        dest.writeString(this.schoolCode);
        dest.writeInt(this.examType);
        dest.writeInt(this.userChosenScore);
        dest.writeString(this.level);
    }

    /**
     * Kept explicit because the Parcel constructor removes the implicit no-arg one, which
     * ActiveAndroid and plain construction need.
     */
    public GetPlanInfo() {
    }

    /**
     * Mirror of writeToParcel, reading the same five fields in the same order.
     */
    protected GetPlanInfo(Parcel in) {
        this.majorCode = in.readString();
        this.schoolCode = in.readString();
        this.examType = in.readInt();
        this.userChosenScore = in.readInt();
        this.level = in.readString();
    }

    /**
     * Android finds this public static CREATOR to rebuild instances through GetPlanInfo(Parcel).
     */
    public static final Parcelable.Creator<GetPlanInfo> CREATOR = new Parcelable.Creator<GetPlanInfo>() {
        public GetPlanInfo createFromParcel(Parcel source) {
            return new GetPlanInfo(source);
        }

        public GetPlanInfo[] newArray(int size) {
            return new GetPlanInfo[size];
        }
    };


    public static final class GetPlanInfoTable {
        public static final String TABLE_NAME = "GetPlanInfo";
        public static final String COLUMN_EXAMTYPE = "examType";
        public static final String COLUMN_LEVEL = "level";
        public static final String COLUMN_MAJORCODE = "majorCode";
        public static final String COLUMN_SCHOOLCODE = "schoolCode";
        public static final String COLUMN_USERCHOSENSCORE = "userChosenScore";
    }
}
