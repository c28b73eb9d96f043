package com.jalbevik.gsee.model.request;

/**
 * 修改订单信息请求
 */
public class FixOrderInfoRequest {

}
