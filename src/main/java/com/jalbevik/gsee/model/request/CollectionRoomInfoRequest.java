/*
 * Asks for one collected classroom by its id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取收藏课堂详情请求
 */
public class CollectionRoomInfoRequest {

    @Expose
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
