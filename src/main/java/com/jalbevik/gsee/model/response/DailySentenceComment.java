/*
 * Comment payload for a daily sentence, holding a comment count and a comment type, both as
 * strings; the type field and its accessors use the spelling commmentType.
 */
package com.jalbevik.gsee.model.response;

/**
 * Description:每日一句获取评论对象
 */
public class DailySentenceComment{
    private String commentNum;

    private String commmentType;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCommmentType() {
        return commmentType;
    }

    public void setCommmentType(String commmentType) {
        this.commmentType = commmentType;
    }
}
