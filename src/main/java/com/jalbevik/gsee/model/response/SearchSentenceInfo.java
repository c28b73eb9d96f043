/*
 * Wraps a list of SearchSentence in its own data field, read and written through a plain getter
 * and setter.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class SearchSentenceInfo extends BaseModel {

    private ArrayList<SearchSentence> data ;

    public ArrayList<SearchSentence> getData() {
        return data;
    }

    public void setData(ArrayList<SearchSentence> data) {
        this.data = data;
    }
}
