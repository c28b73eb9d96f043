/*
 * Adds a user id, a vocabulary period id and an example-sentence index id to the fields of
 * BaseBeanRequest. Here the index id is a String and the period id a boxed Integer, unlike the int
 * fields of SaveUserVocProgressRequest.
 */
package com.jalbevik.gsee.model.request;

/**保存用户单词进度请求参数*/
public class SaveUserWordStudyPositionRequest extends BaseBeanRequest{
    /**用户Id*/
    private String userId;
    /**所学词汇所属的期Id*/
    private Integer vocPeriodId;
    /**所学词汇例句Id*/
    private String vocIndexId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getVocPeriodId() {
        return vocPeriodId;
    }

    public void setVocPeriodId(Integer vocPeriodId) {
        this.vocPeriodId = vocPeriodId;
    }

    public String getVocIndexId() {
        return vocIndexId;
    }

    public void setVocIndexId(String vocIndexId) {
        this.vocIndexId = vocIndexId;
    }

}
