/*
 * Holds the fields of a save-address call for JSON serialization: shipping details plus college,
 * major and grade, with updateType choosing how the call is handled.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 保存收货地址请求
 */
public class AddAddressRequest extends BaseRequest {

    @Expose
    private String address;

    @Expose
    private String postCode;

    @Expose
    private String userExpressName;

    @Expose
    private String collegeName;

    @Expose
    private String major;

    /**
     * Integer rather than int, so grade stays null until set, while updateType is a primitive that
     * reads 0 when never set.
     */
    @Expose
    private Integer grade;

    @Expose
    private int updateType;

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

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    /**
     * Only a setter exists; callers cannot read updateType back from this object.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
