/*
 * Event with one public, mutable list field that holds the reference it was given, uncopied.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.ClassRoom;

import java.util.List;

/**
 * 从下载队列中移除的课堂
 */
public class ClassListEvent {

    public List<ClassRoom> rooms;

    public ClassListEvent(List<ClassRoom> rooms) {
        this.rooms = rooms;
    }
}
