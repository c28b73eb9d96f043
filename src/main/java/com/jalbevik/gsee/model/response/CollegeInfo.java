/*
 * Carries a response made of a result code, a result message and a list of College entries,
 * exposed through plain getters and setters that store and return the list reference as given.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class CollegeInfo {

    protected String resultMessage;

    /**
     * Boxed, so it stays null when nothing sets it.
     */
    protected Integer resultCode;

    private ArrayList<College> data;

    public ArrayList<College> getData() {
        return data;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setData(ArrayList<College> data) {
        this.data = data;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
