/*
 * Holds one connection flag fixed at construction, read back through getIsConnect.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 网络中断的通知事件
 */
public class ConnectInteruptEvent {
    private boolean isConnect;
    public ConnectInteruptEvent(boolean isConnect) {
        this.isConnect=isConnect;
    }
    public boolean getIsConnect(){
        return isConnect;
    }
}
