/*
 * Immutable click payload for a post; which fields are set depends on the constructor used, and
 * the unset ones stay 0 or null.
 */
package com.jalbevik.gsee.event;

/**
 * 帖子的点赞、签到、选项和评论事件。type 1 是点赞，2 是签到；action 为 "click"、"option" 或
 * "content" 时 value 和 option 带着用户的选择。
 */
public class ClickEvent {

    /**
     * Stays 0 when built with an action constructor.
     */
    private int type;
    private String action;
    private String postId;
    private String value;
    private String option;

    /**
     * Leaves action, value and option null.
     */
    public ClickEvent(int type, String postId) {
        this.type = type;
        this.postId = postId;
    }

    /**
     * Leaves type at 0 and option null.
     */
    public ClickEvent(String action, String postId, String value) {
        this.action = action;
        this.postId = postId;
        this.value = value;
    }

    public ClickEvent(String action, String postId, String value, String option) {
        this.action = action;
        this.postId = postId;
        this.value = value;
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getPostId() {
        return postId;
    }

    public String getValue() {
        return value;
    }

    public String getOption() {
        return option;
    }

    /**
     * Returns the same field as getOption.
     */
    public String getUserOption() {
        return option;
    }
}
