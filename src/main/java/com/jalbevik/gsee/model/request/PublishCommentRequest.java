/*
 * Comment-posting body made of the shared BaseRequest fields plus the target post id, the comment
 * text and the parent comment id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 发表评论的请求
 */
public class PublishCommentRequest extends BaseRequest {

	@Expose
	private String postId;

	@Expose
	private String commentContent;

	/**
	 * Primitive int, so a comment built without calling setCommentParentId is sent with 0.
	 */
	@Expose
	private int commentParentId;

	public String getCommentContent() {
		return commentContent;
	}

	public int getCommentParentId() {
		return commentParentId;
	}

	public String getPostId() {
		return postId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentParentId(int commentParentId) {
		this.commentParentId = commentParentId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
}
