/*
 * Describes one comment tied to a dayWordId, read from JSON by Gson and saved by ActiveAndroid in
 * sentence_comment_table with _id as the row key. Every field is a column, so both server values
 * and values set locally survive a save and reload. Number fields are boxed Integers, so any of
 * them can be null, and code that unboxes them must check first. Replies point to their parent
 * through commentParentId and commentParentName.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(id = "_id", name = "sentence_comment_table")
public class SentenceComment extends Model {

    /**
     * The JSON key id fills commentId, which is stored in column commentid; no unique constraint
     * is declared, so the table alone does not stop two rows with the same comment id.
     */
    @SerializedName("id")
    @Column(name = "commentid")
    private Integer commentId;

    @Column(name = "createusername")
    private String createUserName;

    /**
     * The field name is creatUser while the column is createuser; Gson reads the JSON key
     * creatUser from the field name.
     */
    @Column(name = "createuser")
    private Integer creatUser;

    @Column(name = "commenttype")
    private String commentType;

    /**
     * Set on the object rather than taken from a named JSON key, and kept in column file_path like
     * any other field.
     */
    @Column(name = "file_path")
    private String filePath;

    @Column(name = "daywordid")
    private Integer dayWordId;

    @Column(name = "commentfloor")
    private Integer commentFloor;

    @Column(name = "createtimestr")
    private String createTimeStr;

    @Column(name = "duration")
    private String duration;

    /**
     * The column names favorTimes and userFavorStr keep their mixed case, unlike the lower-case
     * names of the other columns.
     */
    @Column(name = "favorTimes")
    private Integer favorTimes;

    @Column(name = "createuserimgurl")
    private String createUserImgUrl;

    @Column(name = "commentcontent")
    private String commentContent;

    /**
     * The JSON key is spelled comentParentName and the column comentparentname; changing either
     * spelling breaks reading server replies or existing rows.
     */
    @SerializedName("comentParentName")
    @Column(name = "comentparentname")
    private String commentParentName ;

    @Column(name = "commentparentid")
    private Integer commentParentId;

    /**
     * createTime and createTimeStr are both kept as strings; nothing here parses or compares them.
     */
    @Column(name = "createtime")
    private String createTime;

    /**
     * Boxed state value with no range or meaning set here; null until set.
     */
    @Column(name = "audio_state")
    private Integer audioState;

    @Column(name = "userFavorStr")
    private String userFavorStr;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCommentParentName() {
        return commentParentName;
    }

    public void setCommentParentName(String commentParentName) {
        this.commentParentName = commentParentName;
    }

    public void setFavorTimes(Integer favorTimes) {
        this.favorTimes = favorTimes;
    }

    public Integer getCommentFloor() {
        return commentFloor;
    }

    public void setCommentFloor(Integer commentFloor) {
        this.commentFloor = commentFloor;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public Integer getDayWordId() {
        return dayWordId;
    }

    public void setDayWordId(Integer dayWordId) {
        this.dayWordId = dayWordId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getCommentParentId() {
        return commentParentId;
    }

    public void setCommentParentId(Integer commentParentId) {
        this.commentParentId = commentParentId;
    }

    public Integer getCreatUser() {
        return creatUser;
    }

    public void setCreatUser(Integer creatUser) {
        this.creatUser = creatUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserImgUrl() {
        return createUserImgUrl;
    }

    public void setCreateUserImgUrl(String createUserImgUrl) {
        this.createUserImgUrl = createUserImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getUserFavorStr() {
        return userFavorStr;
    }

    public void setUserFavorStr(String userFavorStr) {
        this.userFavorStr = userFavorStr;
    }

    public Integer getFavorTimes() {
        return favorTimes;
    }

    public Integer getAudioState() {
        return audioState;
    }

    public void setAudioState(Integer audioState) {
        this.audioState = audioState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
