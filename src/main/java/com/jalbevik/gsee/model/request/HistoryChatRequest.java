/*
 * Fetches chat history for a room, starting from a cache id; it extends nothing.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 历史聊天记录请求
 */
public class HistoryChatRequest {

    @Expose
    private String roomId;

    @Expose
    private String oldCacheId;

    /**
     * 1:学生 2:老师
     */
    @Expose
    private int userType;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOldCacheId(String oldCacheId) {
        this.oldCacheId = oldCacheId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
