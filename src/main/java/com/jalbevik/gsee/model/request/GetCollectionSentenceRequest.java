/*
 * Asks whether one sentence, by its id, is in the user's collection.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取句子收藏状态请求
 */
public class GetCollectionSentenceRequest extends BaseRequest {

    @Expose
    private Integer sentenceId;

    public void setSentenceId(Integer sentenceId) {
        this.sentenceId = sentenceId;
    }
}
