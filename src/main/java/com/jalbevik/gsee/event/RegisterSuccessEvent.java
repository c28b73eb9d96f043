package com.jalbevik.gsee.event;

/**
 * 注册完成，注册页面收到后关闭
 */
public class RegisterSuccessEvent {
}
