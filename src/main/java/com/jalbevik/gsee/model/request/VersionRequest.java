/*
 * Latest-version query body that does not extend BaseRequest, so it carries no session or paging
 * fields, only a client type and a client level.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取最新版本请求
 */
public class VersionRequest {
    @Expose
    private String clientType;

    @Expose
    private String clientLevel;

    public String getClientLevel() {
        return clientLevel;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientLevel(String clientLevel) {
        this.clientLevel = clientLevel;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
