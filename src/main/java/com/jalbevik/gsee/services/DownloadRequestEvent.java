/*
 * Event naming the classrooms to download; the list is held as given, in a public field.
 */
package com.jalbevik.gsee.services;

import com.jalbevik.gsee.model.response.ClassRoom;

import java.util.List;

/**
 * 请求 DownloadQueueService 下载的课堂
 */
public class DownloadRequestEvent {

    public List<ClassRoom> rooms;

    public DownloadRequestEvent(List<ClassRoom> rooms) {
        this.rooms = rooms;
    }
}
