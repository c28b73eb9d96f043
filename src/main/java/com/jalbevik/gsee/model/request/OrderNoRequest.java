/*
 * Order request body that adds the paid amount, the course package id and the package's total fee
 * to the shared BaseRequest fields.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class OrderNoRequest extends BaseRequest {

    /**
     * 实际支付金额。
     */
    @Expose
    private String acturalFee;

    /**
     * 课程包Id,订单Id
     */
    @Expose
    private Integer classCourseId;

    /**
     * 课程包总费用
     */
    @Expose
    private String courseTotalFee;

    /**
     * Both fees are held and sent as text; nothing here parses or checks them as numbers.
     */
    public String getActuralFee() {
        return acturalFee;
    }

    /**
     * Boxed, so it is null until set.
     */
    public Integer getClassCourseId() {
        return classCourseId;
    }

    public String getCourseTotalFee() {
        return courseTotalFee;
    }

    public void setActuralFee(String acturalFee) {
        this.acturalFee = acturalFee;
    }

    public void setClassCourseId(Integer classCourseId) {
        this.classCourseId = classCourseId;
    }

    public void setCourseTotalFee(String courseTotalFee) {
        this.courseTotalFee = courseTotalFee;
    }

}
