/*
 * BaseBean subclass holding a WordIssue list in data, whose toString prints the list contents for
 * logging.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class WordIssueInfo extends BaseBean {
    private ArrayList<WordIssue> data;

    public ArrayList<WordIssue> getData() {
        return data;
    }

    public void setData(ArrayList<WordIssue> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VocPeroidInfo [data=" + data + "]";
    }
}
