/*
 * Represents one entry of a comment or reply message list: Gson fills every field from JSON by its
 * own name, and ActiveAndroid stores each field as a column of message_table named after it. The
 * class keeps fourteen values, all strings except postType, so counts such as likeNums and
 * commentNums and the likeFlag arrive as text that callers must parse or compare as strings. It
 * holds only getters and setters and does no checking, so any field can be null after parsing.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 消息
 */
@Table(id = "_id", name = "message_table")
public class Message extends Model {

    @Column
    @Expose
    private String commentNums;

    /**
     * The column is not unique, because the table's key is the separate "_id" column; saving two
     * Messages with the same commentId therefore stores two rows.
     */
    @Column
    @Expose
    private String commentId;

    @Column
    @Expose
    private String commentType;

    @Column
    @Expose
    private String likeFlag;

    @Column
    @Expose
    private String commentAuthorName;

    @Column
    @Expose
    private String h5Url;

    @Column
    @Expose
    private String myCommentContent;

    @Column
    @Expose
    private String replyMyCommentContent;

    @Column
    @Expose
    private String postId;

    /**
     * This is the only int field, so a missing JSON value leaves it at 0, whereas the string
     * fields would be null.
     */
    @Column
    @Expose
    private int postType;

    /**
     * Stored as text, so ordering rows by this column sorts them lexically, which matches time
     * order only if every value shares one fixed-width format.
     */
    @Column
    @Expose
    private String replyTime;

    @Column
    @Expose
    private String likeNums;

    @Column
    @Expose
    private String userIcon;

    @Column
    @Expose
    private String postTitle;

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentNums() {
        return commentNums;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getLikeFlag() {
        return likeFlag;
    }

    public String getLikeNums() {
        return likeNums;
    }

    public String getMyCommentContent() {
        return myCommentContent;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public int getPostType() {
        return postType;
    }

    public String getReplyMyCommentContent() {
        return replyMyCommentContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setCommentAuthorName(String commentAuthorName) {
        this.commentAuthorName = commentAuthorName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setLikeFlag(String likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public void setMyCommentContent(String myCommentContent) {
        this.myCommentContent = myCommentContent;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReplyMyCommentContent(String replyMyCommentContent) {
        this.replyMyCommentContent = replyMyCommentContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
