/*
 * Progress entry for one vocabulary task: a progress string and an int task id.
 * SaveUserPlanVocRequest sends a list of these.
 */
package com.jalbevik.gsee.model.request;

public class PlanVocProgress {

    private String learnVocProcess;

    private int taskId;

    public void setLearnVocProcess(String learnVocProcess) {
        this.learnVocProcess = learnVocProcess;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getLearnVocProcess() {
        return learnVocProcess;
    }

    public int getTaskId() {
        return taskId;
    }
}
