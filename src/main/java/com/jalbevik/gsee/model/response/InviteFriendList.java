/*
 * Wraps a list of InviteFriend in the BaseResponse envelope and adds a top-level getHandoutFlag
 * value read from the same JSON object. getData and setData just pass through to BaseResponse.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 邀请好友列表
 */
public class InviteFriendList extends BaseResponse<ArrayList<InviteFriend>> {
    @Expose
    private String getHandoutFlag ;

    @Override
    public ArrayList<InviteFriend> getData() {
        return super.getData();
    }

    public void setData(ArrayList<InviteFriend> data) {
        super.setData(data);
    }

    public String getGetHandoutFlag() {
        return getHandoutFlag;
    }

    public void setGetHandoutFlag(String getHandoutFlag) {
        this.getHandoutFlag = getHandoutFlag;
    }
}
