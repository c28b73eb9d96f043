/*
 * One vocabulary entry, a word id paired with its book type, used as an element of
 * SaveUserVocRequest's vocList and serialized inside it.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class VocabularyCondition {

    @Expose
    private String bookType;

    @Expose
    private String vocId;

    public String getBookType() {
        return bookType;
    }

    public String getVocId() {
        return vocId;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setVocId(String vocId) {
        this.vocId = vocId;
    }

}
