package com.jalbevik.gsee.model.request;

/**
 * 意见反馈请求
 */
public class FeedBackRequest {

}
