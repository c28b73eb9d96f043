/*
 * Describes one course entry that travels three ways: Gson fills it from JSON, ActiveAndroid
 * stores it in package_course_table, and Parcelable carries it between Android components.
 * writeToParcel and the private Parcel constructor handle the same 21 fields in the same order.
 * CREATOR is what Android calls to rebuild an instance from a parcel. The fields are protected,
 * and IndexCourseList extends this class.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * The roomid column has no unique constraint, unlike in BaoMing. Saving a new instance whose
 * roomId is already stored therefore adds another row.
 */
@Table(name = "package_course_table", id = "_id")
public class CourseList extends Model implements Parcelable {


    /**
     * The JSON key "id" fills roomId. As an Integer it is null when the response omits the key,
     * and writeValue and readValue carry that null through the parcel.
     */
    @Column(name = "roomid")
    @SerializedName("id")
    protected Integer roomId;
    @Column(name = "classCourseId")
    protected Integer classCourseId;
    @Column(name = "name")
    protected String name;
    @Column(name = "imgurl")
    protected String imgUrl;
    @Column(name = "introduce")
    protected String introduce;
    /**
     * teacherId and partType are Strings here, while BaoMing keeps the same column names as
     * Integers. Values copied between the two types need conversion.
     */
    @Column(name = "teacherid")
    protected String teacherId;
    @Column(name = "teacherNameStr")
    protected String teacherNameStr;
    @Column(name = "teacheravatarurl")
    protected String teacherAvatarUrlStr;
    @Column(name = "starttimestr")
    protected String startTimeStr;
    @Column(name = "endtimestr")
    protected String endTimeStr;
    @Column(name = "examtype")
    protected Integer examType;
    @Column(name = "part_type")
    protected String partType;
    @Column(name = "isSignupStr")
    protected Integer isSignupStr;
    @Column(name = "firstroomstarttimestr")
    protected String firstRoomStartTimeStr;
    @Column(name = "servertimestr")
    protected String serverTimeStr;
    @Column(name = "pageNumber")
    protected String pageNumber;
    @Column(name = "state")
    protected Integer state;
    /**
     * The Java field name differs from its column name, signUserCount. Queries against the table
     * must use the column name.
     */
    @Column(name = "signUserCount")
    protected Integer signUserCountStr;
    @Column(name = "totalFee")
    protected Double totalFee;
    @Column(name = "paidStatusStr")
    protected Integer paidStatusStr;
    @Column(name = "classLevel")
    protected String classLevel;


    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherAvatarUrlStr() {
        return teacherAvatarUrlStr;
    }

    public void setTeacherAvatarUrlStr(String teacherAvatarUrlStr) {
        this.teacherAvatarUrlStr = teacherAvatarUrlStr;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public Integer getState() {
        return state;
    }

    public Integer getSignUserCountStr() {
        return signUserCountStr;
    }

    public void setSignUserCountStr(Integer signUserCountStr) {
        this.signUserCountStr = signUserCountStr;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getIsSignupStr() {
        return isSignupStr;
    }

    public void setIsSignupStr(Integer isSignupStr) {
        this.isSignupStr = isSignupStr;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getFirstRoomStartTimeStr() {
        return firstRoomStartTimeStr;
    }

    public void setFirstRoomStartTimeStr(String firstRoomStartTimeStr) {
        this.firstRoomStartTimeStr = firstRoomStartTimeStr;
    }

    public String getServerTimeStr() {
        return serverTimeStr;
    }

    public void setServerTimeStr(String serverTimeStr) {
        this.serverTimeStr = serverTimeStr;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getPaidStatusStr() {
        return paidStatusStr;
    }

    public void setPaidStatusStr(Integer paidStatusStr) {
        this.paidStatusStr = paidStatusStr;
    }

    public Integer getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(Integer classCourseId) {
        this.classCourseId = classCourseId;
    }

    /*************
     * Parcelable
     *************/

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write sequence below is the wire format, and CourseList(Parcel) reads it back in the
     * same order. Moving one line on only one side shifts every later field into the wrong slot.
     * For example, a String could arrive where readValue expects a tagged Integer, and the cast
     * would then throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integer and Double fields go through writeValue, which writes a type tag before
        // the value and accepts null. writeInt would unbox the value and throw on null.
        dest.writeValue(this.roomId);
        dest.writeValue(this.classCourseId);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.introduce);
        dest.writeString(this.teacherId);
        dest.writeString(this.teacherNameStr);
        dest.writeString(this.teacherAvatarUrlStr);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTimeStr);
        dest.writeValue(this.examType);
        dest.writeString(this.partType);
        dest.writeValue(this.isSignupStr);
        dest.writeString(this.firstRoomStartTimeStr);
        dest.writeString(this.serverTimeStr);
        dest.writeString(this.pageNumber);
        dest.writeValue(this.state);
        dest.writeValue(this.signUserCountStr);
        dest.writeValue(this.totalFee);
        dest.writeValue(this.paidStatusStr);
        dest.writeString(this.classLevel);
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the implicit default one. ActiveAndroid and Gson both create instances through it.
     */
    public CourseList() {
    }

    /**
     * Private, so outside code rebuilds instances only through CREATOR. The Model row id is not in
     * the parcel, so the rebuilt instance is not tied to a stored row.
     */
    private CourseList(Parcel in) {
        // Integer.class.getClassLoader() is the boot loader, which is enough for readValue to
        // rebuild boxed platform values. The cast fails if the read order drifts from the write
        // order.
        this.roomId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classCourseId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.introduce = in.readString();
        this.teacherId = in.readString();
        this.teacherNameStr = in.readString();
        this.teacherAvatarUrlStr = in.readString();
        this.startTimeStr = in.readString();
        this.endTimeStr = in.readString();
        this.examType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.partType = in.readString();
        this.isSignupStr = (Integer) in.readValue(Integer.class.getClassLoader());
        this.firstRoomStartTimeStr = in.readString();
        this.serverTimeStr = in.readString();
        this.pageNumber = in.readString();
        this.state = (Integer) in.readValue(Integer.class.getClassLoader());
        this.signUserCountStr = (Integer) in.readValue(Integer.class.getClassLoader());
        // totalFee is the only Double. It sits between signUserCountStr and paidStatusStr in both
        // the write and the read sequence.
        this.totalFee = (Double) in.readValue(Double.class.getClassLoader());
        this.paidStatusStr = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classLevel = in.readString();
    }

    /**
     * Android calls createFromParcel to unparcel one CourseList and newArray for arrays. The field
     * must be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CourseList> CREATOR = new Parcelable.Creator<CourseList>() {
        public CourseList createFromParcel(Parcel source) {
            return new CourseList(source);
        }

        public CourseList[] newArray(int size) {
            return new CourseList[size];
        }
    };

}
