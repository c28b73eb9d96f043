/*
 * Request carrying the dayWordId of the daily sentence being favored, plus the BaseBeanRequest
 * fields.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:每日一句点赞请求对象
 */
public class FavorSentenceRequest extends BaseBeanRequest {

    private String dayWordId;

    public String getDayWordId() {
        return dayWordId;
    }

    public void setDayWordId(String dayWordId) {
        this.dayWordId = dayWordId;
    }
}
