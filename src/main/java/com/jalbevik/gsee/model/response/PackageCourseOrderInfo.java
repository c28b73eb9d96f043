/*
 * Payload of a package course order response, filled by Gson. PackageCourseOrder carries it as
 * BaseResponse data, and it holds the order's fees, creation time, id and list of
 * PackageCourseInfo entries. Unlike those entries, it does not extend Model, so it has no table of
 * its own.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackageCourseOrderInfo {

    /**
     * Both fees are primitive doubles, so an absent key gives 0.0 and the getters never return
     * null.
     */
    @Expose
    private double acturalFee;//实际付款
    @Expose
    private double courseTotalFee;//课程总金额
    @Expose
    private String createTime;//订单创建时间
    @Expose
    private String createTimeStr;
    /**
     * The JSON key "id" fills orderId, so {"id":"A1"} makes getOrderId() return "A1".
     */
    @Expose
    @SerializedName(value = "id")
    private String orderId;
    /**
     * Gson builds each element as a PackageCourseInfo. The list is null, not empty, when the key
     * is missing.
     */
    @Expose
    private ArrayList<PackageCourseInfo> packageCourseList;//课程列表
    /**
     * Primitive, so it reads 0 when the key is absent.
     */
    @Expose
    private int presentFlag;

    public double getActuralFee() {
        return acturalFee;
    }

    public double getCourseTotalFee() {
        return courseTotalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<PackageCourseInfo> getPackageCourseList() {
        return packageCourseList;
    }

    public int getPresentFlag() {
        return presentFlag;
    }

    public void setActuralFee(double acturalFee) {
        this.acturalFee = acturalFee;
    }

    public void setCourseTotalFee(double courseTotalFee) {
        this.courseTotalFee = courseTotalFee;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageCourseList(ArrayList<PackageCourseInfo> packageCourseList) {
        this.packageCourseList = packageCourseList;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }
}
