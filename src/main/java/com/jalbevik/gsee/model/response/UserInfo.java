package com.jalbevik.gsee.model.response;

/**
 * 用户信息返回: the user in data.
 */
public class UserInfo extends BaseResponseModel<User> {
}
