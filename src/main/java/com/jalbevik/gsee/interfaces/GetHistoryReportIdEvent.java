/*
 * Holds the report id as a boxed Integer, so it may be null; getReportId returns it as given.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取历史报告ID的事件
 */
public class GetHistoryReportIdEvent {
    private Integer reportId;
    public GetHistoryReportIdEvent(Integer reportId) {
        this.reportId=reportId;
    }
    public Integer getReportId(){
        return reportId;
    }
}
