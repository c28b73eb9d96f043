/*
 * Carries a position list as one String, set once and returned by getPositionList.
 */
package com.jalbevik.gsee.event;

public class PositionListEvent {


    private String positionList;

    public PositionListEvent(String positionList){
        this.positionList = positionList;
    }

    public String getPositionList() {
        return positionList;
    }
}
