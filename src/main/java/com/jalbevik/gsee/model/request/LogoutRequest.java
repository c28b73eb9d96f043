/*
 * Logout body made of the shared BaseRequest fields plus a clientStatus string, which stays null
 * unless set.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class LogoutRequest extends BaseRequest {

    @Expose
    private String clientStatus;

    public String getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }

}
