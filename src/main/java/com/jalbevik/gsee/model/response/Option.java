/*
 * Holds the text of one answer option, read by Gson from the content key.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 练习题选项
 */
public class Option {

    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
