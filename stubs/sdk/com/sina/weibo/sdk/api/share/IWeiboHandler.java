/*
 * Stand-in for the Sina Weibo SDK, written for this project: the handler types an activity
 * implements to hear the Weibo app's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
