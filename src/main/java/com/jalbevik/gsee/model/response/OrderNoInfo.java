package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 课程订单信息
 */
public class OrderNoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    private int presentFlag;

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }
}
