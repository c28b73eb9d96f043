/*
 * Holds one classroom of a course both as a local table row through ActiveAndroid and as an object
 * read from server JSON by Gson, and lets it pass between Android components as a Parcelable.
 * Column names come from both ClassRoomTable and ClassTable, plus a few literal names. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a field added to one
 * must be added to the other at the same position. Nullable Integer fields go through writeValue
 * and readValue, while primitives and strings use the typed Parcel calls.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalbevik.gsee.constants.ClassRoomTable;
import com.jalbevik.gsee.constants.ClassTable;

/**
 * 课程下的教室（直播/录播/音频课），本地缓存并保存下载状态
 */
@Table(name = ClassRoomTable.TABLE_NAME, id = "_id")
public class ClassRoom extends Model implements Parcelable {

    @Column(name = ClassRoomTable.COLUMN_ID)
    @SerializedName("id")
    @Expose
    private Integer roomId;

    /**
     * Primitive, so it stays 0 when the JSON has no value.
     */
    @Column(name = ClassTable.COLUMN_COURSEID)
    @Expose
    private int courseId;

    @Column(name = ClassRoomTable.COLUMN_TITLE)
    @Expose
    private String roomTitle;

    // 1:音频 2:视频
    @Column(name = ClassTable.COLUMN_CLASS_LEVEL)
    @Expose
    private String classLevel;

    /**
     * Start and end times are kept as the strings received, and this class never parses them.
     */
    @Column(name = ClassRoomTable.COLUMN_STARTTIME)
    @Expose
    private String startTime;

    @Column(name = "endTime")
    @Expose
    private String endTime;

    @Column(name = ClassTable.COLUMN_TODAY_END_TIME)
    private long todayEndTime;

    @Column(name = ClassTable.COLUMN_VIDEOURL)
    @Expose
    private String videoUrl;

    @Column(name = ClassRoomTable.COLUMN_MATERIALURL)
    @Expose
    private String materialUrl;

    @Column(name = ClassRoomTable.COLUMN_TEACHERID)
    @Expose
    private String teacherId;

    @Column(name = ClassRoomTable.COLUMN_TEACHERNAME)
    @Expose
    private String teacherName;

    @Column(name = ClassRoomTable.COLUMN_TEACHERAVATARURL)
    @Expose
    private String avatar;

    @Column(name = ClassTable.COLUMN_TEACHER_INFO)
    @Expose
    private String teacherInfo;

    @Column(name = "audioDuration")
    @Expose
    private String audioDuration;

    @Column(name = ClassTable.COLUMN_VIDEODURATION)
    @Expose
    private String videoDuration;

    // 0:免费 1:付费
    @Column(name = ClassTable.COLUMN_PAY_TYPE)
    @Expose
    private Integer payType;

    @Column(name = ClassTable.COLUMN_LIVE_TYPE)
    @Expose
    private int liveType;

    @Column(name = "liveRoomId")
    private Integer liveRoomId;

    // "true":试听
    @Column(name = "shiting")
    @Expose
    private String shiting;

    // "true":直播
    @Column(name = "live")
    @Expose
    private String live;

    @Column(name = ClassTable.COLUMN_LEARNINGPROGRESS)
    @Expose
    private int learningProgress;

    @Column(name = ClassTable.COLUMN_COLLECT_FLAG)
    @Expose
    private int collectFlag;

    @Column(name = "taskNumber")
    @Expose
    private String taskNumber;

    /**
     * The column name examplanGroupIdType differs from the field name. Only a setter exists in
     * this class.
     */
    @Column(name = "examplanGroupIdType")
    private String planGroupId;

    @Column(name = "listStatus")
    private int listStatus;

    @Column(name = "downloadUrl")
    @Expose
    private String downloadUrl;

    /**
     * Kept as a long and written with writeLong. The class fixes no unit for it.
     */
    @Column(name = "downloadVideoSize")
    @Expose
    private long downloadVideoSize;

    @Column(name = "downloadVideoDuration")
    @Expose
    private String downloadVideoDuration;

    // 下载状态，与下载管理的状态码一致：192 下载中，200 完成，492 空间不足，10000 排队中
    @Column(name = "status")
    private int status;

    /**
     * Not exposed to Gson. It is set through setDownloadId alongside status.
     */
    @Column(name = "downloadId")
    private int downloadId;

    /**
     * Has no setter in this class, so besides the table it is filled only by the parcel
     * constructor.
     */
    @Column(name = "currentSize")
    private long currentSize;

    /**
     * No-argument constructor used when ActiveAndroid builds objects for rows loaded from the
     * table.
     */
    public ClassRoom() {
        super();
    }

    /**
     * Rebuilds a copy from a parcel written by writeToParcel. A Parcel stores no field names, so a
     * read out of step with its write would take the bytes of a neighbouring field. Model's own
     * row id is not part of the parcel.
     */
    protected ClassRoom(Parcel in) {
        super();
        // readValue returns null when null was written, so an absent id stays absent. The cast
        // relies on writeValue having stored an Integer.
        roomId = (Integer) in.readValue(Integer.class.getClassLoader());
        courseId = in.readInt();
        roomTitle = in.readString();
        classLevel = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        todayEndTime = in.readLong();
        videoUrl = in.readString();
        materialUrl = in.readString();
        teacherId = in.readString();
        teacherName = in.readString();
        avatar = in.readString();
        teacherInfo = in.readString();
        audioDuration = in.readString();
        videoDuration = in.readString();
        payType = (Integer) in.readValue(Integer.class.getClassLoader());
        liveType = in.readInt();
        liveRoomId = (Integer) in.readValue(Integer.class.getClassLoader());
        shiting = in.readString();
        live = in.readString();
        learningProgress = in.readInt();
        collectFlag = in.readInt();
        taskNumber = in.readString();
        planGroupId = in.readString();
        listStatus = in.readInt();
        downloadUrl = in.readString();
        downloadVideoSize = in.readLong();
        downloadVideoDuration = in.readString();
        status = in.readInt();
        downloadId = in.readInt();
        currentSize = in.readLong();
    }

    /**
     * The Android framework looks up this field by the name CREATOR to rebuild ClassRoom objects
     * from a parcel.
     */
    public static final Creator<ClassRoom> CREATOR = new Creator<ClassRoom>() {
        @Override
        public ClassRoom createFromParcel(Parcel in) {
            return new ClassRoom(in);
        }

        @Override
        public ClassRoom[] newArray(int size) {
            return new ClassRoom[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type and accepts null. writeInt would auto-unbox, so
        // a null Integer would throw.
        dest.writeValue(roomId);
        dest.writeInt(courseId);
        dest.writeString(roomTitle);
        dest.writeString(classLevel);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeLong(todayEndTime);
        dest.writeString(videoUrl);
        dest.writeString(materialUrl);
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        dest.writeString(avatar);
        dest.writeString(teacherInfo);
        dest.writeString(audioDuration);
        dest.writeString(videoDuration);
        // payType is boxed like roomId and liveRoomId, so it goes through writeValue too.
        dest.writeValue(payType);
        dest.writeInt(liveType);
        dest.writeValue(liveRoomId);
        dest.writeString(shiting);
        dest.writeString(live);
        dest.writeInt(learningProgress);
        dest.writeInt(collectFlag);
        dest.writeString(taskNumber);
        dest.writeString(planGroupId);
        dest.writeInt(listStatus);
        dest.writeString(downloadUrl);
        dest.writeLong(downloadVideoSize);
        dest.writeString(downloadVideoDuration);
        dest.writeInt(status);
        dest.writeInt(downloadId);
        dest.writeLong(currentSize);
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getTodayEndTime() {
        return todayEndTime;
    }

    public void setTodayEndTime(long todayEndTime) {
        this.todayEndTime = todayEndTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public Integer getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(Integer liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * Returns the raw string, and the class does not turn it into a boolean.
     */
    public String getShiting() {
        return shiting;
    }

    public int getLearningProgress() {
        return learningProgress;
    }

    public void setLearningProgress(int learningProgress) {
        this.learningProgress = learningProgress;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setPlanGroupId(String planGroupId) {
        this.planGroupId = planGroupId;
    }

    public int getListStatus() {
        return listStatus;
    }

    public void setListStatus(int listStatus) {
        this.listStatus = listStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadVideoSize() {
        return downloadVideoSize;
    }

    public String getDownloadVideoDuration() {
        return downloadVideoDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public long getCurrentSize() {
        return currentSize;
    }
}
