/*
 * Holds the list reference it was given, without copying it.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.ClassRoom;

import java.util.ArrayList;

/**
 * 今天的课堂
 */
public class TodayClassEvent {

    private ArrayList<ClassRoom> classRooms;

    public TodayClassEvent(ArrayList<ClassRoom> classRooms) {
        this.classRooms = classRooms;
    }

    /**
     * Returns that same list, so a change by one receiver is seen by every holder.
     */
    public ArrayList<ClassRoom> getClassRooms() {
        return classRooms;
    }
}
