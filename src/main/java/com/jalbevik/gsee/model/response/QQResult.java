/*
 * Maps the openid and access_token keys of a QQ login reply onto fields through @SerializedName.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * QQ登录返回
 */
public class QQResult {
    @SerializedName("openid")
    private String openId;
    @SerializedName("access_token")
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
