/*
 * Describes one question type of an exam: its name and the numbered questions under it, as filled
 * by Gson.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 真题题型
 */
public class ExamQuestionType {

    @Expose
    private String typeName;

    /**
     * Null when the response omits the list.
     */
    @Expose
    private ArrayList<QuestionNum> questionNumList;

    public String getTypeName() {
        return typeName;
    }

    public ArrayList<QuestionNum> getQuestionNumList() {
        return questionNumList;
    }
}
