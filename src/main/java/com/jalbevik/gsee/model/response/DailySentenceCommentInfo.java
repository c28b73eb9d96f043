/*
 * Response wrapper adding one DailySentenceComment in data to whatever BaseBean declares.
 */
package com.jalbevik.gsee.model.response;

/**
 * Description:每日一句评论类
 */
public class DailySentenceCommentInfo extends BaseBean {

    private DailySentenceComment data;

    public DailySentenceComment getData() {
        return data;
    }

    public void setData(DailySentenceComment data) {
        this.data = data;
    }
}
