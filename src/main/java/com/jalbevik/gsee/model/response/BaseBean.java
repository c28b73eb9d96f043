/*
 * Base result holding the result code and message that all responses carry.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 服务器返回结果基类，resultCode为0表示成功，999表示登录失效
 */
public class BaseBean {

    /**
     * A primitive, so a reply that lacks this key reads as 0, the same value as success.
     */
    @Expose
    protected int resultCode;

    @Expose
    protected String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        // Prints the code and the message, for example "BaseBean [resultCode=0,
        // resultMessage=ok]".
        return "BaseBean [resultCode=" + resultCode + ", resultMessage=" + resultMessage + "]";
    }
}
