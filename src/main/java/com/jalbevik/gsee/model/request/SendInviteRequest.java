/*
 * Submits an invite code string.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 提交邀请码请求
 */
public class SendInviteRequest extends BaseRequest {

    @Expose
    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
