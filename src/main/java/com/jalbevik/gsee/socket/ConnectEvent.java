/*
 * Event carrying one flag, set once in the constructor, that says whether the chat connection is
 * up.
 */
package com.jalbevik.gsee.socket;

/**
 * 聊天连接的状态，由 ChatMessageHandler 在会话关闭时发出
 */
public class ConnectEvent {

    private boolean connected;

    public ConnectEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
