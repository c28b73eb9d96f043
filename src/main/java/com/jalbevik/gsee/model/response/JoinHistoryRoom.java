/*
 * Response to joining a past class session. It adds a nullable report id to the fields of
 * BaseBean.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 进入往期课堂返回
 */
public class JoinHistoryRoom extends BaseBean {

    @Expose
    private Integer reportId;

    public Integer getReportId() {
        return reportId;
    }
}
