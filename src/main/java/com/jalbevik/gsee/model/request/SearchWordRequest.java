/*
 * Word-search body made of the shared BaseRequest fields plus the vocName being looked up.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class SearchWordRequest extends BaseRequest {
    @Expose
    private String   vocName;

    public String getVocName() {
        return vocName;
    }

    public void setVocName(String vocName) {
        this.vocName = vocName;
    }
}
