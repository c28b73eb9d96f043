/*
 * Holds a single vocabulary id; unlike sibling requests it extends no base class.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:获取新词的请求对象
 */
public class NewWord {

    private String vocId;

    public String getVocId() {
        return vocId;
    }

    public void setVocId(String vocId) {
        this.vocId = vocId;
    }
}
