/*
 * Response wrapper pairing the BaseBean fields with a list of AppList entries in data.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class AppListInfo extends BaseBean {

    private ArrayList<AppList> data;

    public ArrayList<AppList> getData() {
        return data;
    }

    public void setData(ArrayList<AppList> data) {
        this.data = data;
    }
}
