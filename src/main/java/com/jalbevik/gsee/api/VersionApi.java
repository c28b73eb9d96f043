/*
 * Checks for an app update by posting a VersionRequest to the latest-version endpoint through a
 * Retrofit service built from the inherited restAdapter; the Version reply arrives asynchronously
 * in the caller's callback.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.jalbevik.gsee.model.request.VersionRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.Version;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public class VersionApi extends BaseApi {

    /**
     * Field initializers run after super(context), so restAdapter must already be set when the
     * BaseApi constructor returns.
     */
    private UpdateService updateService = restAdapter.create(UpdateService.class);

    public VersionApi(Context context) {
        super(context);
    }

    private interface UpdateService {
        @POST("/user/client/getLatestVersion")
        void getUpdateInfo(@Body VersionRequest body,Callback<BaseResponseModel<Version>> callback);
    }

    public void checkVersion(VersionRequest body,Callback<BaseResponseModel<Version>> callback){
        updateService.getUpdateInfo(body, callback);
    }
}
