/*
 * Records a vocabulary position: session id, period id and index id, the two ids being ints that
 * start at 0. The device type starts at 1 unless setDeviceType changes it.
 */
package com.jalbevik.gsee.model.request;

public class SaveUserVocProgressRequest {

    private String sessionId;

    private int periodId;

    private int vocIndexId;

    /**
     * Preset to 1, the same value ChatClient.login sends as the string "1".
     */
    private int deviceType = 1;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getVocIndexId() {
        return vocIndexId;
    }

    public void setVocIndexId(int vocIndexId) {
        this.vocIndexId = vocIndexId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
