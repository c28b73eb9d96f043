/*
 * Phone-and-password login; it extends nothing, so no session fields are added.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 手机号密码登录请求
 */
public class LoginRequest {

    @Expose
    private String phone;

    @Expose
    private String userPass;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
}
