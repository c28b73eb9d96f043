/*
 * BaseBean subclass holding a PreviousClassRoom list in data, which stays null until setData runs.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class PreviousClassRoomInfo extends BaseBean{
    private ArrayList<PreviousClassRoom> data;

    public ArrayList<PreviousClassRoom> getData() {
        return data;
    }

    public void setData(ArrayList<PreviousClassRoom> data) {
        this.data = data;
    }
}
