/*
 * Describes one invited friend, parsed by Gson and stored by ActiveAndroid in invite_table, with
 * each column name spelled out. All five values are strings, including createTime and the handout
 * flag, so any date or flag handling is left to the caller.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 邀请好友
 */
@Table(id = "_id", name = "invite_table")
public class InviteFriend extends Model{
    @Expose
    @Column(name = "createTime")
    private String createTime ;
    @Expose
    @Column(name = "examLevel")
    private String examLevel ;
    /**
     * The table column is the all-lowercase "gethandoutflag", unlike the other four columns here,
     * which repeat their field names exactly.
     */
    @Expose
    @Column(name = "gethandoutflag")
    private String getHandoutFlag ;
    @Expose
    @Column(name = "nickName")
    private String nickName ;
    @Expose
    @Column(name = "phone")
    private String phone ;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public String getGetHandoutFlag() {
        return getHandoutFlag;
    }

    public void setGetHandoutFlag(String getHandoutFlag) {
        this.getHandoutFlag = getHandoutFlag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
