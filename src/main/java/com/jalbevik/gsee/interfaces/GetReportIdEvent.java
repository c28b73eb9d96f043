/*
 * Holds the report id as a String, unlike the Integer in GetHistoryReportIdEvent.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 获取报告ID的事件
 */
public class GetReportIdEvent {
    private String reportId;
    public GetReportIdEvent(String reportId) {
        this.reportId=reportId;
    }
    public String getReportId(){
        return reportId;
    }
}
