/*
 * Adds a vocabulary period id and a task id to BaseBeanRequest; both are boxed Integers, so either
 * can be left null.
 */
package com.jalbevik.gsee.model.request;

public class WordsByIssueRequest extends BaseBeanRequest {

    private Integer vocPeriodId;

    private Integer taskId;

    public Integer getVocPeriodId() {
        return vocPeriodId;
    }

    public void setVocPeriodId(Integer vocPeriodId) {
        this.vocPeriodId = vocPeriodId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }
}
