/*
 * Serializable BaseBean that pairs a user id string with a CourseList, stored as classRoom, each
 * set through plain setters.
 */
package com.jalbevik.gsee.model.response;

import java.io.Serializable;

public class BaoMingInfo extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String userId;
	private CourseList classRoom;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public CourseList getClassRoom() {
		return classRoom;
	}
	public void setClassRoom(CourseList classRoom) {
		this.classRoom = classRoom;
	}
	
	/**
	 * The output embeds the CourseList's own toString, or "null" when it is unset.
	 */
	@Override
	public String toString() {
		return "BaoMingInfo [userId=" + userId + ", classRoom=" + classRoom
				+ "]";
	}
}
