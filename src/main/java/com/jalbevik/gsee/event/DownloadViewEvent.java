/*
 * Immutable event carrying one int list status; values other than 1 and 2 are not rejected.
 */
package com.jalbevik.gsee.event;

/**
 * 课程表的显示状态：1 普通列表，2 下载列表
 */
public class DownloadViewEvent {

    private int listStatus;

    public DownloadViewEvent(int listStatus) {
        this.listStatus = listStatus;
    }

    public int getListStatus() {
        return listStatus;
    }
}
