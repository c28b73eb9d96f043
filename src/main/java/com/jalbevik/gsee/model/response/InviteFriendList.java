package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 邀请好友列表
 */
public class InviteFriendList extends BaseResponse {
    @Expose
    private String getHandoutFlag ;
    @Expose
    private ArrayList<InviteFriend> data ;

    /**
     * Replaces BaseResponse's getData. The friends come from the JSON key "data", and the list is
     * null when that key is absent.
     */
    @Override
    public ArrayList<InviteFriend> getData() {
        return data;
    }

    public void setData(ArrayList<InviteFriend> data) {
        this.data = data;
    }

    public String getGetHandoutFlag() {
        return getHandoutFlag;
    }

    public void setGetHandoutFlag(String getHandoutFlag) {
        this.getHandoutFlag = getHandoutFlag;
    }
}
