/*
 * Referral submission body made of the shared BaseRequest fields plus a salesManId and a
 * userDeviceId, both plain strings left null until set.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 提交推荐人工号的请求
 */
public class RecommendPersonRequest extends BaseRequest {

    @Expose
    private String salesManId;

    @Expose
    private String userDeviceId;

    public String getSalesManId() {
        return salesManId;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setSalesManId(String salesManId) {
        this.salesManId = salesManId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }
}
