/*
 * Collects device and client details for a guest login, filling four of its five fields from the
 * AppContext singleton when the object is created and presetting the client type to 1. Setters can
 * overwrite any field afterward.
 */
package com.jalbevik.gsee.model.request;

import com.jalbevik.gsee.AppContext;

/**
 * Field initializers call AppContext.getInstance(), so the app singleton must exist before this is
 * constructed.
 */
public class GuestLoginRequest {

    /**渠道Id*/
    private String channelId = AppContext.getInstance().getChannelName();
    /**客户端版本号*/
    private String clientVersionCode = AppContext.getInstance().getVersionCode() + "";
    /**设备信息*/
    private String deviceInfo = AppContext.getInstance().getMobileInfo();
    /**设备id*/
    private String deviceId = AppContext.getInstance().getDeviceId_2();
    /**客户端类型*/
    private int clientType = 1;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClientVersionCode(String clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Built as version code plus "", which turns the value into text, for example 12 becomes "12".
     */
    public String getClientVersionCode() {
        return clientVersionCode;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getClientType() {
        return clientType;
    }
}
