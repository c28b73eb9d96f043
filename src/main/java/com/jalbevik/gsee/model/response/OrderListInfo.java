/*
 * Wraps a list of OrderList in its own data field, read and written through a plain getter and
 * setter pair.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class OrderListInfo extends BaseModel {

    private ArrayList<OrderList> data;

    public ArrayList<OrderList> getData() {
        return data;
    }

    public void setData(ArrayList<OrderList> data) {
        this.data = data;
    }
}
