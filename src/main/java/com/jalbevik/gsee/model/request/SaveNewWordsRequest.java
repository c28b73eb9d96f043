/*
 * Sends a batch of words to save or delete for one user.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 保存/删除生词请求
 */
public class SaveNewWordsRequest extends BaseRequest {

    @Expose
    private String userId;

    @Expose
    private ArrayList<OperateNewWord> vocList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list object itself, so changes made to it before serialization are sent
     * too.
     */
    public void setVocList(ArrayList<OperateNewWord> vocList) {
        this.vocList = vocList;
    }
}
