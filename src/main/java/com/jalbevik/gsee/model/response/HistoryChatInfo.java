package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

/**
 * Response envelope from BaseModel whose data is a list of ChatRecord entries.
 */
public class HistoryChatInfo extends BaseModel {

    private ArrayList<ChatRecord> data;

    public ArrayList<ChatRecord> getData() {
        return data;
    }

    public void setData(ArrayList<ChatRecord> data) {
        this.data = data;
    }

}
