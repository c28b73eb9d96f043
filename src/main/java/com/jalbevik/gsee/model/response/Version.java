/*
 * Version record that Gson parses from the server: client version number, download address and
 * remark. clientVersionNumber is an Integer, so it stays null when the JSON omits it.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 版本信息
 */
public class Version {

    @Expose
    private Integer clientVersionNumber;

    @Expose
    private String downloadUrl;

    @Expose
    private String remark;

    public Integer getClientVersionNumber() {
        return clientVersionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }
}
