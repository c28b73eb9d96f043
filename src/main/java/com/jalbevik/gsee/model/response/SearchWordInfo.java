/*
 * Carries a single SearchWord in its own data field with plain accessors.
 */
package com.jalbevik.gsee.model.response;

public class SearchWordInfo extends BaseModel {

    private SearchWord data;

    public SearchWord getData() {
        return data;
    }

    public void setData(SearchWord data) {
        this.data = data;
    }
}
