/*
 * Sentence-search body made of the shared BaseRequest fields plus vocArray, which is a single
 * string rather than a Java array or list.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 搜索与单词相关句子的接口
 */
public class SearchSentenceRequest extends BaseRequest {

    @Expose
    private String vocArray;

    public String getVocArray() {
        return vocArray;
    }

    public void setVocArray(String vocArray) {
        this.vocArray = vocArray;
    }
}
