/*
 * Fetches the vocabulary book for a user, starting from a given old book id.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 生词本请求
 */
public class NewWordRequest extends BaseRequest {

    @Expose
    private String userId;

    /**
     * 空串表示全量拉取
     */
    @Expose
    private String oldVocBookId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The only getter here, so the starting id can be read back.
     */
    public String getOldVocBookId() {
        return oldVocBookId;
    }

    public void setOldVocBookId(String oldVocBookId) {
        this.oldVocBookId = oldVocBookId;
    }
}
