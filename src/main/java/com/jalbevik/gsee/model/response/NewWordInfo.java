package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class NewWordInfo extends BaseModel {

    /**
     * Not initialised, so it stays null when no data is supplied.
     */
    private ArrayList<NewWord> data ;

    public ArrayList<NewWord> getData() {
        return data;
    }

    public void setData(ArrayList<NewWord> data) {
        this.data = data;
    }
}
