/*
 * Holds one course as the server sends it and as the app keeps it: Gson fills the @Expose fields
 * from JSON, ActiveAndroid stores the @Column fields as rows of the course table, and Parcelable
 * lets a Course travel between Android components. The JSON key "id" lands in courseId, which is
 * separate from the "_id" row key that ActiveAndroid manages. These three paths cover different
 * sets of fields, so a Course built one way can lack values that another way supplies. The image
 * lists and the plan groups are never columns, and several saved fields never enter a Parcel.
 * CREATOR joins the Parcel constructor to writeToParcel, and those two must keep one field order.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Table(id = "_id", name = "course")
public class Course extends Model implements Parcelable {

    /**
     * 推荐
     */
    public static final String RECOMMAND = "1";
    /**
     * 我的
     */
    public static final String MY = "2";
    /**
     * Together with the other three codes this forms a set of distinct strings, "1" through "4" in
     * declaration order; they are strings rather than ints, so comparisons against them need
     * equals.
     */
    public static final String ALL = "3";
    /**
     * 广告
     */
    public static final String AD = "4";
    /**
     * course id
     */
    @SerializedName("id")
    @Expose
    @Column
    private int courseId;
    @Expose
    @Column
    private String name;
    @Expose
    @Column
    private String imgUrl;
    @Expose
    @Column
    private String introduce;
    @Expose
    @Column
    private int teacherId;
    @Expose
    @Column
    private String teacherName;
    @Expose
    @Column
    private int isSignupStr;
    @Expose
    @Column
    private int signUpUserCount;
    @Expose
    @Column
    private String totalFee;
    @Expose
    @Column
    private String classLevel;
    @Expose
    @Column
    private String courseAllTime;
    @Expose
    @Column
    private String courseBubble;
    @Expose
    @Column
    private String pageViews;
    @Expose
    @Column
    private String type;
    @Expose
    @Column
    private String examType;
    @Expose
    @Column
    private String targetCourseUrl;
    @Expose
    @Column
    private String courseTag;
    @Expose
    @Column
    private String teacherInfo;
    @Expose
    @Column
    private String courseDir;
    @Expose
    @Column
    private String fee;
    @Expose
    @Column
    private String buyButtonStatus;
    @Expose
    @Column
    private String signUpUserLimit;
    @Expose
    @Column
    private String buyStatus;
    /**
     * This is the class's only long, written with writeLong, so the Parcel constructor must call
     * readLong at the same slot or every later value shifts.
     */
    @Expose
    @Column
    private long diffTime;
    /**
     * introduce image array string
     */
    @Expose
    @Column
    private String introduceImgArrayStr;
    @Expose
    @Column
    private String noticeImgArrayStr;
    @Expose
    @Column
    private String courseImgArrayStr;
    @Expose
    @Column
    private String buyUserNums;
    /**
     * course introduce
     */
    @Expose
    private ArrayList<String> introduceImgArray = new ArrayList<>();
    /**
     * notice image array
     */
    @Expose
    private ArrayList<String> noticeImgArray = new ArrayList<>();

    /**
     * course image array
     */
    @Expose
    private ArrayList<String> courseImgArray = new ArrayList<>();
    @Column
    @Expose
    private String noticeStr;

    @Expose
    private List<PlanCourseGroup> planCourseGroups;
    @Column
    @Expose
    private String videoUrl;
    /**
     * The course's dates as the server writes them, "yyyy-MM-dd HH:mm:ss". Like videoUrl, these
     * four are saved and parsed but not parcelled.
     */
    @Column
    @Expose
    private String startTime;
    @Column
    @Expose
    private String endTime;
    @Column
    @Expose
    private String qqGroup;
    /**
     * This defaults to 0 when the JSON omits it, because Gson leaves absent fields at their
     * initial value.
     */
    @Column
    @Expose
    private int presentFlag;

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this no-argument
     * constructor is written out for code that builds an empty Course.
     */
    public Course() {
    }

    /**
     * Reads 31 values in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so any value added, removed or moved on one side must change the same way on the
     * other, or every later read picks up the wrong data.
     */
    public Course(Parcel in) {
        this.courseId = in.readInt();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.introduce = in.readString();
        this.teacherId = in.readInt();
        this.teacherName = in.readString();
        this.isSignupStr = in.readInt();
        this.signUpUserCount = in.readInt();
        this.totalFee = in.readString();
        this.classLevel = in.readString();
        this.courseAllTime = in.readString();
        this.courseBubble = in.readString();
        this.pageViews = in.readString();
        this.type = in.readString();
        this.examType = in.readString();
        this.targetCourseUrl = in.readString();
        this.courseTag = in.readString();
        this.teacherInfo = in.readString();
        this.courseDir = in.readString();
        this.fee = in.readString();
        // signUpUserLimit comes before buyButtonStatus here and in writeToParcel, the reverse of
        // their declaration order; the two sides agree, which is what keeps the reads aligned.
        this.signUpUserLimit = in.readString();
        this.buyButtonStatus = in.readString();
        this.buyStatus = in.readString();
        this.diffTime = in.readLong();
        this.introduceImgArrayStr = in.readString();
        this.noticeImgArrayStr = in.readString();
        this.courseImgArrayStr = in.readString();
        this.buyUserNums = in.readString();
        // readList appends into the list object that the field initializer has just created, so
        // each list starts empty and ends up holding the strings that writeList stored.
        in.readList(this.introduceImgArray, String.class.getClassLoader());
        in.readList(this.noticeImgArray, String.class.getClassLoader());
        in.readList(this.courseImgArray, String.class.getClassLoader());
    }

    /**
     * The row id that ActiveAndroid keeps in Model is not among the written values, so a Course
     * rebuilt from a Parcel starts without the id of any database row.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.introduce);
        dest.writeInt(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeInt(this.isSignupStr);
        dest.writeInt(this.signUpUserCount);
        dest.writeString(this.totalFee);
        dest.writeString(this.classLevel);
        dest.writeString(this.courseAllTime);
        dest.writeString(this.courseBubble);
        dest.writeString(this.pageViews);
        dest.writeString(this.type);
        dest.writeString(this.examType);
        dest.writeString(this.targetCourseUrl);
        dest.writeString(this.courseTag);
        dest.writeString(this.teacherInfo);
        dest.writeString(this.courseDir);
        dest.writeString(this.fee);
        dest.writeString(this.signUpUserLimit);
        dest.writeString(this.buyButtonStatus);
        dest.writeString(this.buyStatus);
        dest.writeLong(this.diffTime);
        dest.writeString(this.introduceImgArrayStr);
        dest.writeString(this.noticeImgArrayStr);
        dest.writeString(this.courseImgArrayStr);
        dest.writeString(this.buyUserNums);
        dest.writeList(this.introduceImgArray);
        dest.writeList(this.noticeImgArray);
        dest.writeList(this.courseImgArray);
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this public static field when it unparcels a Course; newArray supplies
     * correctly typed arrays when Course arrays are parcelled.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    public String getBuyButtonStatus() {
        return buyButtonStatus;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public String getBuyUserNums() {
        return buyUserNums;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public String getCourseAllTime() {
        return courseAllTime;
    }

    public String getCourseBubble() {
        return courseBubble;
    }

    public String getCourseDir() {
        return courseDir;
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in this Course and in
     * whatever writeToParcel writes next.
     */
    public ArrayList<String> getCourseImgArray() {
        return courseImgArray;
    }

    public String getCourseImgArrayStr() {
        return courseImgArrayStr;
    }

    public String getCourseTag() {
        return courseTag;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamType() {
        return examType;
    }

    public String getFee() {
        return fee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public ArrayList<String> getIntroduceImgArray() {
        return introduceImgArray;
    }

    public String getIntroduceImgArrayStr() {
        return introduceImgArrayStr;
    }

    public int getIsSignupStr() {
        return isSignupStr;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getNoticeImgArray() {
        return noticeImgArray;
    }

    public String getNoticeImgArrayStr() {
        return noticeImgArrayStr;
    }

    public String getNoticeStr() {
        return noticeStr;
    }

    public String getPageViews() {
        return pageViews;
    }

    public List<PlanCourseGroup> getPlanCourseGroups() {
        return planCourseGroups;
    }

    /**
     * presentFlag, startTime, endTime and qqGroup have getters but no setters in this class, so
     * their values come from Gson parsing or from an ActiveAndroid load.
     */
    public int getPresentFlag() {
        return presentFlag;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public int getSignUpUserCount() {
        return signUpUserCount;
    }

    public String getSignUpUserLimit() {
        return signUpUserLimit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTargetCourseUrl() {
        return targetCourseUrl;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBuyButtonStatus(String buyButtonStatus) {
        this.buyButtonStatus = buyButtonStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setBuyUserNums(String buyUserNums) {
        this.buyUserNums = buyUserNums;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public void setCourseAllTime(String courseAllTime) {
        this.courseAllTime = courseAllTime;
    }

    public void setCourseBubble(String courseBubble) {
        this.courseBubble = courseBubble;
    }

    public void setCourseDir(String courseDir) {
        this.courseDir = courseDir;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseImgArray(ArrayList<String> courseImgArray) {
        this.courseImgArray = courseImgArray;
    }

    public void setCourseImgArrayStr(String courseImgArrayStr) {
        this.courseImgArrayStr = courseImgArrayStr;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduceImgArray(ArrayList<String> introduceImgArray) {
        this.introduceImgArray = introduceImgArray;
    }

    public void setIntroduceImgArrayStr(String introduceImgArrayStr) {
        this.introduceImgArrayStr = introduceImgArrayStr;
    }

    public void setIsSignupStr(int isSignupStr) {
        this.isSignupStr = isSignupStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeImgArray(ArrayList<String> noticeImgArray) {
        this.noticeImgArray = noticeImgArray;
    }

    public void setNoticeImgArrayStr(String noticeImgArrayStr) {
        this.noticeImgArrayStr = noticeImgArrayStr;
    }

    public void setNoticeStr(String noticeStr) {
        this.noticeStr = noticeStr;
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

    public void setPlanCourseGroups(List<PlanCourseGroup> planCourseGroups) {
        this.planCourseGroups = planCourseGroups;
    }

    public void setSignUpUserCount(int signUpUserCount) {
        this.signUpUserCount = signUpUserCount;
    }

    public void setSignUpUserLimit(String signUpUserLimit) {
        this.signUpUserLimit = signUpUserLimit;
    }

    public void setTargetCourseUrl(String targetCourseUrl) {
        this.targetCourseUrl = targetCourseUrl;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
