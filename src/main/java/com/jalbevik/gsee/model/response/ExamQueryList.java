/*
 * Groups past exam papers by year: each instance holds one year string and that year's month
 * entries, filled by Gson.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 真题年份
 */
public class ExamQueryList {

    @Expose
    private String examYear;

    /**
     * Null, not empty, when the JSON lacks the key.
     */
    @Expose
    private ArrayList<ExamQueryMonth> examQueryMonthList;

    public String getExamYear() {
        return examYear;
    }

    public ArrayList<ExamQueryMonth> getExamQueryMonthList() {
        return examQueryMonthList;
    }
}
