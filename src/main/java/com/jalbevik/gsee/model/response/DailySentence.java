/*
 * Daily sentence record that Gson fills from server JSON and ActiveAndroid persists as a row of
 * daily_sentence_table, whose primary key column is renamed _id. Implementing Serializable lets a
 * whole record travel as one value. Server fields are kept as strings, including the favor and
 * comment counts, while audioState and filePath track the local copy of the sentence audio.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:每日一句实体类
 */
@Table(name = "daily_sentence_table",id = "_id")
public class DailySentence extends Model implements Serializable{
    /**
     * The JSON key id is mapped here and saved in column did, leaving Model's own _id key to
     * ActiveAndroid, so the server id and the local row id are independent values.
     */
    @Column(name = "did")
    @SerializedName(value = "id")
    private Integer dailySentenceId;
    @Column(name = "wordTitle")
    private String wordTitle;
    @Column(name = "wordPeriodDate")
    private String wordPeriodDate;
    @Column(name = "wordPeriodDateStr")
    private String wordPeriodDateStr;
    @Column(name = "wordContent")
    private String wordContent;
    @Column(name = "wordAudioUrl")
    private String wordAudioUrl;
    /**
     * Counts are held as strings, so any arithmetic on them needs parsing first, and a non-numeric
     * value would fail at that point.
     */
    @Column(name = "favorTimes")
    private String favorTimes;
    @Column(name = "commentTimes")
    private String commentTimes;
    @Column(name = "teacherName")
    private String teacherName;
    @Column(name = "teacherImgUrl")
    private String teacherImgUrl;
    @Column(name = "createUser")
    private String createUser;
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "userFavorStr")
    private String userFavorStr;
    /**
     * Boxed Integer: a record whose download state was never set stores and reads back null, which
     * is none of the three listed states, so callers should compare with equals and handle null.
     */
    @Column(name = "audio_state")
    private Integer audioState;//-1表示未下载 0表示下载中 1表示完成下载
    @Column(name = "file_path")
    private String filePath;//音频地址

    /**
     * Named apart from Model.getId(), which returns ActiveAndroid's Long row key rather than the
     * server id.
     */
    public Integer getDailySentenceId() {
        return dailySentenceId;
    }

    public void setDailySentenceId(Integer dailySentenceId) {
        this.dailySentenceId = dailySentenceId;
    }

    public String getWordTitle() {
        return wordTitle;
    }

    public void setWordTitle(String wordTitle) {
        this.wordTitle = wordTitle;
    }

    public String getWordPeriodDate() {
        return wordPeriodDate;
    }

    public void setWordPeriodDate(String wordPeriodDate) {
        this.wordPeriodDate = wordPeriodDate;
    }

    public String getWordPeriodDateStr() {
        return wordPeriodDateStr;
    }

    public void setWordPeriodDateStr(String wordPeriodDateStr) {
        this.wordPeriodDateStr = wordPeriodDateStr;
    }

    public String getWordContent() {
        return wordContent;
    }

    public void setWordContent(String wordContent) {
        this.wordContent = wordContent;
    }

    public String getWordAudioUrl() {
        return wordAudioUrl;
    }

    public void setWordAudioUrl(String wordAudioUrl) {
        this.wordAudioUrl = wordAudioUrl;
    }

    public String getFavorTimes() {
        return favorTimes;
    }

    public void setFavorTimes(String favorTimes) {
        this.favorTimes = favorTimes;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImgUrl() {
        return teacherImgUrl;
    }

    public void setTeacherImgUrl(String teacherImgUrl) {
        this.teacherImgUrl = teacherImgUrl;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserFavorStr() {
        return userFavorStr;
    }

    public void setUserFavorStr(String userFavorStr) {
        this.userFavorStr = userFavorStr;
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
