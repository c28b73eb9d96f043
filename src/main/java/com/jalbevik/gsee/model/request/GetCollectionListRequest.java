/*
 * Collection-list query body made of the shared BaseRequest fields plus an oldSourceId string,
 * exposed to Gson alongside the inherited ones.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取收藏夹列表请求类
 */
public class GetCollectionListRequest extends BaseRequest {

    @Expose
    private String oldSourceId;

    public String getOldSourceId() {
        return oldSourceId;
    }

    public void setOldSourceId(String oldSourceId) {
        this.oldSourceId = oldSourceId;
    }

}
