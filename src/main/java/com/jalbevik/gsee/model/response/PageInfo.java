/*
 * Holds the page number of a paged response, as the string the server sends.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 分页信息
 */
public class PageInfo {

    @Expose
    private String pageNo;

    public String getPageNo() {
        return pageNo;
    }
}
