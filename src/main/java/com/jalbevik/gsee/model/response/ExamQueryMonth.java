/*
 * Groups exam question types under one month's name as Gson parses them from a response. The list
 * has no initializer, so it stays null when the JSON lacks it.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ExamQueryMonth {

    @Expose
    private String examMonthName;
    @Expose
    private ArrayList<ExamQuestionType> examQuestionTypeList;

    public String getExamMonthName() {
        return examMonthName;
    }

    public ArrayList<ExamQuestionType> getExamQuestionTypeList() {
        return examQuestionTypeList;
    }

    public void setExamMonthName(String examMonthName) {
        this.examMonthName = examMonthName;
    }

    public void setExamQuestionTypeList(ArrayList<ExamQuestionType> examQuestionTypeList) {
        this.examQuestionTypeList = examQuestionTypeList;
    }
}
