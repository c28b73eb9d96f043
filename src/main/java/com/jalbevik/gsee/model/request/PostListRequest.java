/*
 * Teacher post-list query body that stands alone rather than extending BaseRequest. It declares
 * its own sessionId, pageNo, pageSize and examType, plus clientVersionNumber, postTag and
 * teacherId, all as strings.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 老师评论列表请求
 */
public class PostListRequest {

	@Expose
	private String sessionId;

	@Expose
	private String clientVersionNumber;

	@Expose
	private String postTag;

	@Expose
	private String teacherId;

	/**
	 * Unlike BaseRequest's Integer paging fields, page number and size here are strings, so a
	 * caller converts numbers first, for example String.valueOf(2), before setting them.
	 */
	@Expose
	private String pageNo;

	@Expose
	private String pageSize;

	@Expose
	private String examType;

	public String getClientVersionNumber() {
		return clientVersionNumber;
	}

	public String getExamType() {
		return examType;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getPostTag() {
		return postTag;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setClientVersionNumber(String clientVersionNumber) {
		this.clientVersionNumber = clientVersionNumber;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPostTag(String postTag) {
		this.postTag = postTag;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
}
