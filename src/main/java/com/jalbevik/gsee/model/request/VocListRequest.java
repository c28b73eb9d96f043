/*
 * Request carrying the vocPeriodId whose word list is wanted; it extends no base class.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:根据期列表id请求单词列表的请求对象
 */
public class VocListRequest {
    private String vocPeriodId;

    public String getVocPeriodId() {
        return vocPeriodId;
    }

    public void setVocPeriodId(String vocPeriodId) {
        this.vocPeriodId = vocPeriodId;
    }
}
