/*
 * Request for the daily sentence. It carries the locally cached id and the server-side cache id on
 * top of the fields inherited from BaseBeanRequest.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:每日一句请求对象
 */
public class DailySentenceRequest extends BaseBeanRequest {
    private String oldCacheId;//本地缓存id
    private String newCacheId;//服务器对应缓存Id

    public String getOldCacheId() {
        return oldCacheId;
    }

    public void setOldCacheId(String oldCacheId) {
        this.oldCacheId = oldCacheId;
    }

    public String getNewCacheId() {
        return newCacheId;
    }

    public void setNewCacheId(String newCacheId) {
        this.newCacheId = newCacheId;
    }
}
