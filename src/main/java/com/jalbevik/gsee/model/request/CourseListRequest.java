/*
 * Paged query for past courses; it extends nothing, and every field, page number and size
 * included, is a String.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 往期课程列表请求
 */
public class CourseListRequest {

    @Expose
    private String userId;

    @Expose
    private String examType;

    @Expose
    private String partType;

    /**
     * Has a getter, like examType and partType, so the values sent can be read back; userId and
     * pageSize can only be set.
     */
    @Expose
    private String pageNo;

    @Expose
    private String pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExamType() {
        return examType;
    }

    public String getPartType() {
        return partType;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
