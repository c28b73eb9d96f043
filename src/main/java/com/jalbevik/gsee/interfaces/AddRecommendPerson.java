/*
 * Start, success and fail callbacks for a request; none takes a parameter.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 提交推荐人的网络请求的回调接口
 */
public interface AddRecommendPerson {
    void AddRecommendPersonStart();
    void AddRecommendPersonSuccess();
    void AddRecommendPersonFail();
}
