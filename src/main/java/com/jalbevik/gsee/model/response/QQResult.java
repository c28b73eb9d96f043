package com.jalbevik.gsee.model.response;

/**
 * QQ登录返回
 */
public class QQResult {

}
