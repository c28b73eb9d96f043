/*
 * Three callbacks, for start, success and failure, none passing data.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 用户支付订单表的回调接口
 */
public interface OrderListListener {
    void getOrderListStart();
    void getOrderListSuccess();
    void getOrderListFail();
}
