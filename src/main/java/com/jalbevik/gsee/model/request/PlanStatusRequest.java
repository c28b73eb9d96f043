package com.jalbevik.gsee.model.request;

/**
 * 获取计划变化状态请求
 */
public class PlanStatusRequest {

}
