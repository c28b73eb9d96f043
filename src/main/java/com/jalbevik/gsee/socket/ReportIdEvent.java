/*
 * Event wrapping one report id string, set in the constructor and read through getReportId.
 */
package com.jalbevik.gsee.socket;

/**
 * 服务器传回的 reportId
 */
public class ReportIdEvent {

    private String reportId;

    public ReportIdEvent(String reportId) {
        this.reportId = reportId;
    }

    public String getReportId() {
        return reportId;
    }
}
