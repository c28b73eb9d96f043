/*
 * Narrows the inherited data accessors to a list of NewWord, passing each call straight to the
 * superclass storage.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class NewWordInfo extends BaseModel<ArrayList<NewWord>> {

    public ArrayList<NewWord> getData() {
        return super.getData();
    }

    public void setData(ArrayList<NewWord> data) {
        super.setData(data);
    }
}
