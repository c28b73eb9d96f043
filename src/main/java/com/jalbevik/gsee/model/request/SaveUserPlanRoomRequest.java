/*
 * Sends a list of RoomProgress entries together with a session id.
 */
package com.jalbevik.gsee.model.request;

import java.util.List;

public class SaveUserPlanRoomRequest {

    /**所选听课的进度*/
    private List<RoomProgress> roomProgressList;
    /**会话Id*/
    private String sessionId;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * request.
     */
    public void setRoomProgress(List<RoomProgress> roomProgressList) {
        this.roomProgressList = roomProgressList;
    }

    /**
     * 会话 Id
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<RoomProgress> getRoomProgress() {
        return roomProgressList;
    }

    public String getSessionId() {
        return sessionId;
    }

}
