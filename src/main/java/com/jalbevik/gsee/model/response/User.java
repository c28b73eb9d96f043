/*
 * Holds the signed-in user's profile, session and login tokens, both as a Gson-read response and
 * as a row in the user table. Most fields are strings holding codes. Two helpers turn the sex and
 * grade codes into Chinese labels, and they return null for any other value, including null.
 * Several fields, uid and sessionId among them, have only getters. tokenType and sinaUuId have
 * only setters.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.UserTable;

/**
 * 当前登录用户，本地只保存一个用户
 */
@Table(name = UserTable.TABLE_NAME, id = "_id")
public class User extends Model {

    /**
     * Boxed, so null when the reply lacks it.
     */
    @Column(name = UserTable.COLUMN_UID)
    @Expose
    private Integer uid;

    /**
     * The session string from the login reply. With no setter, it changes only through a newly
     * parsed object or a table load.
     */
    @Column(name = UserTable.COLUMN_SESSIONID)
    @Expose
    private String sessionId;

    @Column(name = UserTable.COLUMN_PHONE)
    @Expose
    private String phone;

    @Column(name = UserTable.COLUMN_NICKNAME)
    @Expose
    private String nickName;

    @Column(name = UserTable.COLUMN_AVATAR)
    @Expose
    private String avatar;

    // 考试类型，由登录时选择的类型写入
    @Column(name = "examType")
    @Expose
    private String examType;

    // 1:学生 2:老师
    @Column(name = UserTable.COLUMN_USERTYPE)
    @Expose
    private String userType;

    /**
     * A separate field from userType, with its own getter and setter.
     */
    @Column(name = UserTable.COLUMN_TYPE)
    @Expose
    private String type;

    @Column(name = UserTable.COLUMN_USERNAME)
    @Expose
    private String userName;

    /**
     * A column exposed to Gson, with no accessor in this class.
     */
    @Column(name = UserTable.COLUMN_USERPASS)
    @Expose
    private String userPass;

    // 1:男 2:女
    @Column(name = UserTable.COLUMN_SEX)
    @Expose
    private String sex;

    // 1-4:大一到大四
    @Column(name = UserTable.COLUMN_GRADE)
    @Expose
    private String grade;

    /**
     * A boxed Long, unlike the other ids, which are Integer or String.
     */
    @Column(name = UserTable.COLUMN_COLLEGEID)
    @Expose
    private Long collegeId;

    @Column(name = UserTable.COLUMN_COLLEGENAME)
    @Expose
    private String collegeName;

    @Column(name = UserTable.COLUMN_MAJOR)
    @Expose
    private String major;

    @Column(name = UserTable.COLUMN_ADDRESS)
    @Expose
    private String address;

    @Column(name = UserTable.COLUMN_POST_CODE)
    @Expose
    private String postCode;

    @Column(name = UserTable.COLUMN_USER_EXPRESS_NAME)
    @Expose
    private String userExpressName;

    /**
     * Primitive, so it is 0 when the reply omits it.
     */
    @Column(name = UserTable.COLUMN_HAS_MESSAGE)
    @Expose
    private int hasMessage;

    /**
     * Stored under the literal column name messageCount. setMessageCount overwrites it.
     */
    @Column(name = "messageCount")
    @Expose
    private int messageCount;

    /**
     * Replaced through setUploadToken.
     */
    @Column(name = UserTable.COLUMN_UPLOAD_TOKEN)
    @Expose
    private String uploadToken;

    /**
     * Kept as a string, not a boolean.
     */
    @Column(name = UserTable.COLUMN_IS_OLD_USER)
    @Expose
    private String isOldUser;

    // 0:手机 1:新浪 2:QQ
    @Column(name = UserTable.COLUMN_TOKENTYPE)
    @Expose
    private String tokenType;

    /**
     * Only a setter exists here. The matching sinaToken has both a getter and a setter.
     */
    @Column(name = UserTable.COLUMN_SINAUUID)
    @Expose
    private String sinaUuId;

    @Column(name = UserTable.COLUMN_SINATOKEN)
    @Expose
    private String sinaToken;

    public Integer getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getUserType() {
        return userType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Calls equals on the literal, so a null sex returns null instead of throwing. For example,
     * "2" gives 女 and "3" gives null.
     */
    public String getSexName() {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return null;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Uses the same pattern as getSexName: "1" through "4" map to 大一 through 大四. For example, "3"
     * gives 大三, while "5" or null gives null.
     */
    public String getGradeName() {
        if ("1".equals(grade)) {
            return "大一";
        } else if ("2".equals(grade)) {
            return "大二";
        } else if ("3".equals(grade)) {
            return "大三";
        } else if ("4".equals(grade)) {
            return "大四";
        }
        return null;
    }

    public Long getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getUserExpressName() {
        return userExpressName;
    }

    public void setUserExpressName(String userExpressName) {
        this.userExpressName = userExpressName;
    }

    public int getHasMessage() {
        return hasMessage;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    /**
     * tokenType has a setter but no getter in this class.
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setSinaUuId(String sinaUuId) {
        this.sinaUuId = sinaUuId;
    }

    public String getSinaToken() {
        return sinaToken;
    }

    public void setSinaToken(String sinaToken) {
        this.sinaToken = sinaToken;
    }
}
