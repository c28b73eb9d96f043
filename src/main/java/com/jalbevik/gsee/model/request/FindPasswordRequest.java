/*
 * Carries a session id and a new user password, each with a getter and setter, both null until
 * set.
 */
package com.jalbevik.gsee.model.request;

public class FindPasswordRequest  {

    private String sessionId;

    private String userPass;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
}
