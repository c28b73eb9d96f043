/*
 * BaseBean subclass holding a SentenceComment list in data, which is null until setData runs.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class SentenceCommentInfo extends BaseBean {
    private ArrayList<SentenceComment> data;

    public ArrayList<SentenceComment> getData() {
        return data;
    }

    public void setData(ArrayList<SentenceComment> data) {
        this.data = data;
    }
}
