/*
 * Response wrapper carrying a single FavorSentence in data alongside the BaseBean fields.
 */
package com.jalbevik.gsee.model.response;

/**
 * Description:每日一句点赞类
 */
public class FavorSentenceInfo extends BaseBean {
    private FavorSentence data;

    public FavorSentence getData() {
        return data;
    }

    public void setData(FavorSentence data) {
        this.data = data;
    }
}
