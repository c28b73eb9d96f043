package com.jalbevik.gsee.event;

/**
 * 下载的网络设置改变了
 */
public class NetSettingEvent {
}
