/*
 * Carries one SearchWord reference that is set at construction and exposed through getValue.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.SearchWord;

public class SearchWordHolder {
    private SearchWord value;

    public SearchWordHolder(SearchWord value) {
        this.value = value;
    }

    public SearchWord getValue() {
        return this.value;
    }
}
