/*
 * Filters the order list by a paid flag sent as a string.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 订单列表请求
 */
public class OrderListRequest extends BaseRequest {

    @Expose
    private String paidFlag;

    public void setPaidFlag(String paidFlag) {
        this.paidFlag = paidFlag;
    }
}
