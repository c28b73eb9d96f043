/*
 * Carries client version, exam type and session id for an index-info request. Exam type is a boxed
 * Integer, so unlike an int it can stay null when no type is chosen.
 */
package com.jalbevik.gsee.model.request;

public class IndexInfoRequest {

    private String clientVersion;

    private Integer examType;

    private String sessionId;


    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
