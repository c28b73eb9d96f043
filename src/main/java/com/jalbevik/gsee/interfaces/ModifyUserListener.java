/*
 * Start, success and fail callbacks for the update request; none takes a parameter.
 */
package com.jalbevik.gsee.interfaces;

/**
 *
 * 给后台发送用户数据修改的回调接口
 */
public interface ModifyUserListener {
    void ModifyUserStart();
    void ModifyUserSuccess();
    void ModifyUserFail();
}
