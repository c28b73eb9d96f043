/*
 * Pairs an exam level, held as a String here rather than an int, with a session id; both stay null
 * until set.
 */
package com.jalbevik.gsee.model.request;

public class GetExamTypeListRequest{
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
