/*
 * Response wrapper on a raw BaseModel subclass whose own data field holds a single SearchSentence.
 */
package com.jalbevik.gsee.model.response;

public class CollectionSentenceInfo extends BaseModel {

    private SearchSentence data;

    public SearchSentence getData() {
        return data;
    }

    public void setData(SearchSentence data) {
        this.data = data;
    }
}
