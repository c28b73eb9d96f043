/*
 * Sends an ArrayList of PlanVocProgress entries together with a session id.
 */
package com.jalbevik.gsee.model.request;

import java.util.ArrayList;

public class SaveUserPlanVocRequest {

    /**会话id*/
    private String sessionId;

    private ArrayList<PlanVocProgress> vocProgressList;

    public ArrayList<PlanVocProgress> getVocProgressList() {
        return vocProgressList;
    }

    /**
     * Stores the given list directly, so later changes to it show up in this request.
     */
    public void setVocProgressList(ArrayList<PlanVocProgress> vocProgressList) {
        this.vocProgressList = vocProgressList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
