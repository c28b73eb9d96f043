/*
 * Wraps a list of RecommandApp in its own data field, reached through a plain getter and setter.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class RecommandAppInfo extends BaseModel {

    private ArrayList<RecommandApp>  data;

    public ArrayList<RecommandApp> getData() {
        return data;
    }

    public void setData(ArrayList<RecommandApp> data) {
        this.data = data;
    }
}
