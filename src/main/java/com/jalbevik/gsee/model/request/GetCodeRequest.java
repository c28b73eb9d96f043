/*
 * The same request shape serves both fetching and checking a code; code stays null until setCode
 * is called.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

/**
 * 获取/校验短信验证码请求
 */
public class GetCodeRequest extends BaseRequest {

    @Expose
    private String phone;

    @Expose
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
