/*
 * Carries a course order's number, amounts and creation time from a server response. It is
 * Serializable so it can be written with Java serialisation.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 课程订单信息
 */
public class OrderNoInfo implements Serializable {

    /**
     * A fixed version id, so serialised copies keep loading while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Can be set here, but no getter reads it.
     */
    @Expose
    private int presentFlag;

    /**
     * 订单号
     */
    @Expose
    private String orderNo;

    /**
     * 实际支付金额
     */
    @Expose
    private String acturalFee;

    /**
     * 课程总费用
     */
    @Expose
    private String courseTotalFee;

    /**
     * 订单创建时间
     */
    @Expose
    private String createTime;

    /**
     * Amounts are returned as the strings received, without being parsed into numbers.
     */
    public String getActuralFee() {
        return acturalFee;
    }

    public String getCourseTotalFee() {
        return courseTotalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }
}
