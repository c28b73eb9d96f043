/*
 * Three callbacks for start, success and failure; none receives data.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 查询问题列表的回调接口
 */
public interface QuestionListListener {
    void getQuestionListStart();
    void getQuestionListSuccess();
    void getQuestionListFail();
}
