/*
 * Response for the trial words: Gson fills data with the list of Word objects, or leaves it null
 * if the JSON lacks it.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 体验单词返回
 */
public class WordInfo extends BaseBean {

    @Expose
    private ArrayList<Word> data;

    public ArrayList<Word> getData() {
        return data;
    }
}
