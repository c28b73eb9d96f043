/*
 * Stand-in for the Baidu location SDK, written for this project: holds the options the app
 * sets on a LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    String prodName;
    int timeOut;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
