/*
 * Pairs an exam level, held as a String, with a session id for an invite-list request; both stay
 * null until set.
 */
package com.jalbevik.gsee.model.request;

public class GetInviteListRequest{
    private String examLevel;
    private String sessionId;


    public String getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
