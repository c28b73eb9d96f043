/*
 * Has the same two fields as FindPasswordRequest, session id and user password, each null until
 * its setter runs.
 */
package com.jalbevik.gsee.model.request;

public class ForgetPasswordRequest {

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
