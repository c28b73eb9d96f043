/*
 * Stores one class entry from a server response in the baoming_class table: Gson fills the fields,
 * and extending Model lets ActiveAndroid persist them. The JSON "id" lands in cid, which is the
 * unique roomid column. Time values such as start, end, first-room start and server time are kept
 * as strings exactly as received, so any parsing, comparison or formatting happens in callers.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "baoming_class", id = "_id")
public class BaoMing extends Model implements Serializable {

    /**
     * Fixing the serialVersionUID keeps serialized instances readable after fields are added or
     * removed. Changing a field's type would still break reading of older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike Advertise, a conflict here uses IGNORE. When a new instance is saved with a roomid
     * that is already stored, SQLite skips the insert, so the first stored row for that id keeps
     * its values and later server data does not overwrite it.
     */
    @Column(name = "roomid", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @SerializedName("id")
    private Integer cid;
    @Column(name = "name")
    private String name;
    /**
     * pageNumber is kept as a String even though the name suggests a number.
     */
    @Column(name = "pagenumber")
    private String pageNumber;
    @Column(name = "imgurl")
    private String imgUrl;
    @Column(name = "introduce")
    private String introduce;
    @Column(name = "examtype")
    private Integer examType;
    @Column(name = "part_type")
    private Integer partType;
    @Column(name = "teacherid")
    private Integer teacherId;
    @Column(name = "starttimestr")
    private String startTimeStr;
    @Column(name = "endtimestr")
    private String endTimeStr;
    @Column(name = "teacherNameStr")
    private String teacherNameStr;
    /**
     * Column names differ from field names here, for example teacherAvatarUrlStr is stored as
     * teacheravatarurl. Raw queries must use the column name.
     */
    @Column(name = "teacheravatarurl")
    private String teacherAvatarUrlStr;
    /**
     * Despite the Str suffix, this is an Integer and is stored in an integer column.
     */
    @Column(name = "isSignupStr")
    private Integer isSignupStr;
    @Column(name = "firstroomstarttimestr")
    private String firstRoomStartTimeStr;
    /**
     * The server time arrives as a string alongside the entry and is stored unparsed, like the
     * other time fields.
     */
    @Column(name = "servertimestr")
    private String serverTimeStr;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }

    public String getTeacherAvatarUrlStr() {
        return teacherAvatarUrlStr;
    }

    public void setTeacherAvatarUrlStr(String teacherAvatarUrlStr) {
        this.teacherAvatarUrlStr = teacherAvatarUrlStr;
    }

    public Integer getPartType() {
        return partType;
    }

    public void setPartType(Integer partType) {
        this.partType = partType;
    }

    public Integer getIsSignupStr() {
        return isSignupStr;
    }

    public void setIsSignupStr(Integer isSignupStr) {
        this.isSignupStr = isSignupStr;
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


}
