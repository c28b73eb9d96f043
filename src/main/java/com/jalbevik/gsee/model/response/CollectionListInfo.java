/*
 * Response wrapper on a raw BaseModel subclass whose own data field holds a list of CollectionList
 * entries.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class CollectionListInfo extends BaseModel {

    private ArrayList<CollectionList> data;

    public ArrayList<CollectionList> getData() {
        return data;
    }

    public void setData(ArrayList<CollectionList> data) {
        this.data = data;
    }

}
