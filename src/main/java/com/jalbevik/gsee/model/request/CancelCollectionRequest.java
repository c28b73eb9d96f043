/*
 * Cancels one collection record, identified by its id string.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 取消收藏请求
 */
public class CancelCollectionRequest extends BaseRequest {

    /**
     * 收藏记录id
     */
    @Expose
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
