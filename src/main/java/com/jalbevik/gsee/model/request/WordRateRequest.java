/*
 * Pairs a session id with a vocabulary id, both Strings that stay null until set, for a word-rate
 * request.
 */
package com.jalbevik.gsee.model.request;

public class WordRateRequest {

    private String sessionId;

    private String vocId;

    public String getVocId() {
        return vocId;
    }

    public void setVocId(String vocId) {
        this.vocId = vocId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
