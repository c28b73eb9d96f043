/*
 * Three parameterless callbacks marking start, success and failure of the request.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取所有学院的接口回调
 */
public interface GetCollegeListener {
    void getCollegeStart();
    void getCollegeSuccess();
    void getCollegeFail();
}
