/*
 * Response holding a practice material list: the fields of BaseBean plus parsed Practice items, or
 * null when the key is absent.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 练习材料列表返回
 */
public class PracticeInfo extends BaseBean {

    @Expose
    private ArrayList<Practice> practiceJsons;

    public ArrayList<Practice> getPracticeJsons() {
        return practiceJsons;
    }
}
