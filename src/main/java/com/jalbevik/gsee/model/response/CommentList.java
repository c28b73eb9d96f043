/*
 * One comment from a teacher's post list, parsed by Gson and stored by ActiveAndroid as a row of
 * comment_table keyed by _id. Every field is both exposed and a column. None of the @Column
 * annotations gives a name, so each column is named after its field, and renaming a field changes
 * the column that existing tables are expected to have. All values, ids and page number included,
 * are strings.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * _id is the ActiveAndroid row key, separate from the postId and commentId strings sent by the
 * server.
 */
@Table(name = "comment_table",id = "_id")
public class CommentList extends Model {

    @Expose
    @Column
    private String commentAuthorName;

    @Expose
    @Column
    private String commentContent;

    @Expose
    @Column
    private String createTime;

    @Expose
    @Column
    private String userId;



//  最底层的id
    @Expose
    @Column
    private String postId;


    /**
     * Stored as text like the ids, so ordering by it compares characters, and "10" sorts before
     * "9".
     */
    @Expose
    @Column
    private String pageNo;

    // 每层的Id
    @Expose
    @Column
    private String commentId;

    @Expose
    @Column
    private String commentParentUserName;


    @Column
    @Expose
    private String userIcon;

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentParentUserName() {
        return commentParentUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentAuthorName(String commentAuthorName) {
        this.commentAuthorName = commentAuthorName;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentParentUserName(String commentParentUserName) {
        this.commentParentUserName = commentParentUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
