/*
 * Serves two roles. Gson fills resultCode and data from the catalogue response, while
 * ActiveAndroid stores only type and examQueryListJson. Because the parsed list carries no
 * @Column, it is never written to the table. It is kept only by putting a JSON string into
 * examQueryListJson and setting type before saving.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.ExamQueryListTable;

import java.util.ArrayList;

/**
 * 真题目录返回，按考试类型把目录以JSON保存在本地
 */
@Table(name = ExamQueryListTable.TABLE_NAME, id = "_id")
public class ExamQueryListInfo extends Model {

    /**
     * Not a column, so after a save and reload it holds 0.
     */
    @Expose
    private int resultCode;

    /**
     * Not a column. It is null on objects loaded from the table.
     */
    @Expose
    private ArrayList<ExamQueryList> data;

    @Column(name = ExamQueryListTable.COLUMN_TYPE)
    private String type;

    @Column(name = ExamQueryListTable.COLUMN_DATA)
    private String examQueryListJson;

    public int getResultCode() {
        return resultCode;
    }

    public ArrayList<ExamQueryList> getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExamQueryListJson() {
        return examQueryListJson;
    }

    public void setExamQueryListJson(String examQueryListJson) {
        this.examQueryListJson = examQueryListJson;
    }
}
