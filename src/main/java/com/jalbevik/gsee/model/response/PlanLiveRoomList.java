/*
 * Holds one ClassItem in liveRoom and a separate list of ClassItem in roomList, both set by plain
 * setters that keep the given references.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class PlanLiveRoomList extends BaseResponseModel {

    private ClassItem liveRoom;

    private ArrayList<ClassItem> roomList;

    public ClassItem getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(ClassItem liveRoom) {
        this.liveRoom = liveRoom;
    }

    public ArrayList<ClassItem> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<ClassItem> roomList) {
        this.roomList = roomList;
    }

}
