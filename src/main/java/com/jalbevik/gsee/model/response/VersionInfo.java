/*
 * Response wrapper whose data field holds the Version object parsed from the server's reply.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

/**
 * 版本信息返回
 */
public class VersionInfo extends BaseBean {

    @Expose
    private Version data;

    public Version getData() {
        return data;
    }
}
