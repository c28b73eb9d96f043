/*
 * One answer option, holding only its content text.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 真题选项
 */
public class Answer {

    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
