/*
 * Holds a word plan's counters: remaining days, today's task number, completed and
 * completed-practice counts, an exam type, a group id, a millisecond value and two boolean flags.
 * It is an ActiveAndroid row in table "WordPlan" and a Parcelable. Every column name comes from
 * the nested WordPlanTable constants, so code elsewhere that queries by those constants stays
 * aligned with the annotations. Only remainDay, todayTaskNumber, completeNumber and millisecond
 * cross a Parcel, in that order, and the other fields come back as null, 0 or false.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * The annotation can reference TABLE_NAME only because it is a compile-time constant. No id column
 * is named here, so the table uses ActiveAndroid's default id column.
 */
@Table(name = WordPlan.WordPlanTable.TABLE_NAME)
public class WordPlan extends Model implements Parcelable{

    @Expose
    @Column(name = WordPlanTable.COLUMN_REMAINDAY)
    private int remainDay;

    @Expose
    @Column(name = WordPlanTable.COLUMN_TODAYTASKNUMBER)
    private int todayTaskNumber;

    @Expose
    @Column(name = WordPlanTable.COLUMN_COMPLETENUMBER)
    private int completeNumber;

    @Expose
    @Column(name = WordPlanTable.COLUMN_EXAMTYPE)
    private String examType;

    @Expose
    @Column(name = WordPlanTable.COLUMN_GROUPID)
    private long groupId;

    @Column(name = WordPlanTable.COLUMN_MILLISECOND)
    private long millisecond;

    public WordPlan() {
        super();
    }

    /**
     * Reads three ints and then one long in the order writeToParcel writes them; changing either
     * method without the other misaligns every later read.
     */
    protected WordPlan(Parcel in) {
        super();
        remainDay = in.readInt();
        todayTaskNumber = in.readInt();
        completeNumber = in.readInt();
        millisecond = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remainDay);
        dest.writeInt(todayTaskNumber);
        dest.writeInt(completeNumber);
        dest.writeLong(millisecond);
    }

    public int getCompleteNumber() {
        return completeNumber;
    }

    public int getCompletePracticeNumber() {
        return completePracticeNumber;
    }

    public String getExamType() {
        return examType;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public int getTodayTaskNumber() {
        return todayTaskNumber;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isUpdateStatus() {
        return isUpdateStatus;
    }

    public void setCompleteNumber(int completeNumber) {
        this.completeNumber = completeNumber;
    }

    public void setCompletePracticeNumber(int completePracticeNumber) {
        this.completePracticeNumber = completePracticeNumber;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsUpdateStatus(boolean isUpdateStatus) {
        this.isUpdateStatus = isUpdateStatus;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public void setTodayTaskNumber(int todayTaskNumber) {
        this.todayTaskNumber = todayTaskNumber;
    }

    public static final Parcelable.Creator<WordPlan> CREATOR = new Creator<WordPlan>() {
        @Override
        public WordPlan createFromParcel(Parcel source) {
            return new WordPlan(source);
        }

        @Override
        public WordPlan[] newArray(int size) {
            return new WordPlan[size];
        }
    };

    /**
     * This non-static inner class only holds String constants. Being compile-time constants, they
     * can be read without an instance and used inside annotations. Changing a value renames the
     * database column of the field that uses it.
     */
    public final class WordPlanTable {
        public static final String TABLE_NAME = "WordPlan";
        public static final String COLUMN_REMAINDAY = "remainDay";
        public static final String COLUMN_TODAYTASKNUMBER = "todayTaskNumber";
        public static final String COLUMN_COMPLETENUMBER = "completeNumber";
        public static final String COLUMN_EXAMTYPE = "examType";
        public static final String COLUMN_GROUPID = "groupId";
        public static final String COLUMN_MILLISECOND = "millisecond";
        public static final String COLUMN_COMPLETEPRACTICENUMBER = "completePracticeNumber";
        public static final String COLUMN_ISCOMPLETE = "isComplete";
        public static final String COLUMN_ISUPDATESTATUS = "isUpdateStatus";
    }

    @Column(name = WordPlanTable.COLUMN_COMPLETEPRACTICENUMBER)
    private int completePracticeNumber;

    @Column(name = WordPlanTable.COLUMN_ISCOMPLETE)
    private boolean isComplete ;


    @Column(name = WordPlanTable.COLUMN_ISUPDATESTATUS)
    private boolean isUpdateStatus;
}
