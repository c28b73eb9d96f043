/*
 * Stand-in for the Sina Weibo SDK, written for this project: makes the share API. No Weibo app
 * is here: registering is accepted, and handleWeiboResponse passes on only a result that an
 * intent carries (errCode under "weibo_resp_errcode", with "weibo_resp_errstr" and
 * "weibo_resp_transaction"); an intent without one is not a Weibo response and answers false.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    static final String EXTRA_ERR_CODE = "weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "weibo_resp_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(appKey);
    }

    private static class ShareApi implements IWeiboShareAPI {
        private final String appKey;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return appKey != null && appKey.length() > 0;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || response == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            baseResponse.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            baseResponse.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            response.onResponse(baseResponse);
            return true;
        }
    }
}
