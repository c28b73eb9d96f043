/*
 * Request carrying the id of the word comment to favor, plus whatever BaseBeanRequest supplies.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:单词点赞请求对象
 */
public class FavorCommentRequest extends  BaseBeanRequest {

    private String wordCommentId;

    public String getWordCommentId() {
        return wordCommentId;
    }

    public void setWordCommentId(String wordCommentId) {
        this.wordCommentId = wordCommentId;
    }
}
