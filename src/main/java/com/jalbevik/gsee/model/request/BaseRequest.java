/*
 * Carries the parameters shared by most request bodies (session id, page number and size, exam
 * level and type) as Gson-exposed fields. Subclasses inherit these and add their own exposed
 * fields, so one request object serializes both sets.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class BaseRequest {

    @Expose
    protected String sessionId;

    /**
     * Boxed Integer, like pageSize, so paging can stay null when unset instead of defaulting to 0.
     */
    @Expose
    protected Integer pageNo;

    @Expose
    protected Integer pageSize;

    @Expose
    protected String examLevel;

    @Expose
    protected String examType;

    public String getExamLevel() {
        return examLevel;
    }

    public String getExamType() {
        return examType;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
