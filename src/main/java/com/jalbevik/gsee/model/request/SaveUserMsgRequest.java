/*
 * Describes a user message to save: media type, content and duration, plus the session id.
 * mediaType is a primitive int that starts at 0, while msgDuration is a boxed Integer that stays
 * null until set.
 */
package com.jalbevik.gsee.model.request;

public class SaveUserMsgRequest {

    private int mediaType;
    private String msgContent;
    private Integer msgDuration;

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Integer getMsgDuration() {
        return msgDuration;
    }

    public void setMsgDuration(Integer msgDuration) {
        this.msgDuration = msgDuration;
    }

}
