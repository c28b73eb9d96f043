/*
 * Names the item to collect by a type code and an id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 添加收藏请求
 */
public class AddCollectionRequest extends BaseRequest {

    /**
     * 1:句子 2:真题 4:课程
     */
    @Expose
    private int sourceType;

    /**
     * Integer, so it stays null until setSourceId is called.
     */
    @Expose
    private Integer sourceId;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }
}
