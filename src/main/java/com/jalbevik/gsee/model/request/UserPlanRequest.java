/*
 * Adds the user's chosen score, an int that is 0 until set, to BaseBeanRequest.
 */
package com.jalbevik.gsee.model.request;

public class UserPlanRequest extends BaseBeanRequest {

    private int userChosenScore;

    public void setUserChosenScore(int userChosenScore) {
        this.userChosenScore = userChosenScore;
    }

    public int getUserChosenScore() {
        return userChosenScore;
    }

}
