/*
 * Wraps one vocabulary id, as a String, for a word operation.
 */
package com.jalbevik.gsee.model.request;

public class OperateNewWord {

    private String vocId;

    public String getVocId() {
        return vocId;
    }

    public void setVocId(String vocId) {
        this.vocId = vocId;
    }
}
