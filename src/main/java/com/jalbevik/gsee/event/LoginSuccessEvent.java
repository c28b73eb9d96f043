package com.jalbevik.gsee.event;

/**
 * 登录成功，登录相关的页面收到后关闭
 */
public class LoginSuccessEvent {
}
