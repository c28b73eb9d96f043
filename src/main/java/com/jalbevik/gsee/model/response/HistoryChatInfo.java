/*
 * Types the generic response wrapper's data as a list of ChatRecord, with both accessors
 * delegating to the superclass.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class HistoryChatInfo extends BaseModel<ArrayList<ChatRecord>> {

    public ArrayList<ChatRecord> getData() {
        return super.getData();
    }

    public void setData(ArrayList<ChatRecord> data) {
        super.setData(data);
    }

}
