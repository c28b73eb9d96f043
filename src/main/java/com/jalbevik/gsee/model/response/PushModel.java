/*
 * Holds one push message as a pushType string, an OnlineAdvice alert and a ClassItem room, each
 * stored and returned as given with no checks, so any of them may be null.
 */
package com.jalbevik.gsee.model.response;

public class PushModel {

    private String pushType;

    private OnlineAdvice alertContent;

    private ClassItem roomInfo;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public OnlineAdvice getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(OnlineAdvice alertContent) {
        this.alertContent = alertContent;
    }

    public ClassItem getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(ClassItem roomInfo) {
        this.roomInfo = roomInfo;
    }
}
