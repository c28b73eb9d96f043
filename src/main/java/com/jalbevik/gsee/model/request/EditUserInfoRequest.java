/*
 * Profile edit call; each field stays null until its setter is called.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 修改用户资料请求
 */
public class EditUserInfoRequest extends BaseRequest {

    @Expose
    private String nickName;

    @Expose
    private String sex;

    @Expose
    private String grade;

    @Expose
    private String phone;

    /**
     * The only non-String field: the college id goes as a Long next to the college name.
     */
    @Expose
    private Long collegeId;

    @Expose
    private String collegeName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }
}
