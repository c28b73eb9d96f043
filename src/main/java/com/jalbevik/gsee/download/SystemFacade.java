/*
 * Puts clock, thread start, setup and notification cancel behind one interface so download code
 * can swap implementations.
 */
package com.jalbevik.gsee.download;

/**
 * 下载服务用到的系统功能，便于替换。
 */
public interface SystemFacade {

    long currentTimeMillis();

    /** 建通知渠道等准备工作 */
    void initialize();

    void startThread(Thread thread);

    void cancelNotification(long id);
}
