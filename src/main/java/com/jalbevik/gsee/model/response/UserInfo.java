package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 用户信息返回
 */
public class UserInfo extends BaseBean {

    @Expose
    private User data;

    public User getData() {
        return data;
    }
}
