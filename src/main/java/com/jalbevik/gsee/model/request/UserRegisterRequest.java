/*
 * Holds the fields of a user registration request as a write-only bean: each of the seven string
 * fields has a setter but no getter, and every field carries @Expose for Gson serialization.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class UserRegisterRequest {
    @Expose
    private String channelName;
    @Expose
    private String code;
    @Expose
    private String newUserPass;
    @Expose
    private String osType;
    @Expose
    private String phone;
    @Expose
    private String sessionId;
    @Expose
    private String userPass;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewUserPass(String newUserPass) {
        this.newUserPass = newUserPass;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
}
