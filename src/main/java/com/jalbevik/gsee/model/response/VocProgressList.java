/*
 * Pairs a learning progress value with a task id; both are ints that read as 0 until set, with no
 * persistence annotations.
 */
package com.jalbevik.gsee.model.response;

public class VocProgressList {


    private int learnVocProcess;

    private int taskId;

    public void setLearnVocProcess(int learnVocProcess) {
        this.learnVocProcess = learnVocProcess;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getLearnVocProcess() {
        return learnVocProcess;
    }

    public int getTaskId() {
        return taskId;
    }
}
